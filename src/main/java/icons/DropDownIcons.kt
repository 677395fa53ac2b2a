package icons

/** The icons a drop-down field shows. */
enum class DropDownIcons {
    ArrowDropDown,
}
