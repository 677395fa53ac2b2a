package navigation

/** A screen whose content can go back to its top (the bottom navigation's item tapped again). */
object ScrollToTopContract {
    interface ScrollableFragment {
        fun scrollToTop()
    }
}

/** A screen whose content can be loaded again. */
object RefreshContract {
    interface RefreshableFragment {
        fun refreshContent()
    }
}
