/*
 * Lists four player button actions as a closed set of singletons, so a when over PlayerEvent can
 * be exhaustive; each toString drops the Event suffix.
 */
package player.state

sealed class PlayerEvent {
    data object PlayClickEvent : PlayerEvent() {
        override fun toString(): String {
            return "PlayClick"
        }
    }

    data object PauseClickEvent : PlayerEvent() {
        override fun toString(): String {
            return "PauseClick"
        }
    }

    data object PreviousClickEvent : PlayerEvent() {
        override fun toString(): String {
            return "PreviousClick"
        }
    }

    data object NextClickEvent : PlayerEvent() {
        override fun toString(): String {
            return "NextClick"
        }
    }
}
