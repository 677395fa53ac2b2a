package share

/** What the share bar shows: its label, and what a tap on it does. */
data class ShareBottomConfiguration(val label: String, val onShare: () -> Unit)
