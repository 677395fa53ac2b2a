package cellui

/** What the contact cards of the indication screen show as their action's title. */
class CellIndicationUi(private val title: String) {
    fun title() = title
}
