package br.com.velrerix.presentation.kids.screens.qr_code.ui

/** A kid's card on a check-in or check-out: the kid and the classroom (with their resource URIs). */
data class KidCardUI(
    val name: String?,
    val photo: String?,
    val startDate: String?,
    val endDate: String?,
    val classroomTitle: String?,
    val childResourceUri: String?,
    val classroomResourceUri: String?,
) : java.io.Serializable

/** What the QR code screen shows: its texts, the code, the kids' cards and the success dialog's texts. */
data class QrCodeUI(
    val currentPageTitle: String,
    val headerTitle: String,
    val headerSubtitle: String,
    val category: String,
    val code: String,
    val peopleCards: List<KidCardUI>,
    val successMessage: String,
    val successTitle: String,
    val isSpecialSuccessButton: Boolean,
) : java.io.Serializable
