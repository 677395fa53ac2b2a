package config

/** The app's settings; [Settings.isEnabled] turns the sections' loading placeholders on. */
class AppConfig private constructor() {
    val settings = Settings()

    class Settings(val isEnabled: Boolean = true)

    companion object {
        private val instance = AppConfig()

        fun getInstance() = instance
    }
}
