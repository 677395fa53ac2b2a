package br.com.velrerix

import android.app.Application
import androidx.work.Configuration
import br.com.velrerix.di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import preferences.PreferencesHolder
import session.SessionHolder

class VelreRixApp : Application(), Configuration.Provider {

    /** WorkManager (the feeling reminders) starts on first use, with its defaults. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()


    /** Someone is signed in: a session is kept on the device, or a login just said so. */
    var isUserLogged: Boolean = false
        get() = field || SessionHolder.getInstance().session != null

    /** Set by a login that just finished, so that home can greet the user once. */
    var justLoggedIn: Boolean = false
        private set

    fun setJustLoggedIn(value: Boolean) {
        justLoggedIn = value
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        PreferencesHolder.init(this)
        SessionHolder.init(this)
        // A new Application in the same process (as in tests) starts its own graph.
        stopKoin()
        startKoin {
            androidContext(this@VelreRixApp)
            modules(appModules)
        }
    }

    companion object {
        private lateinit var instance: VelreRixApp

        /** Ends the session: the user is a guest again. */
        @JvmStatic
        fun logoutUser() {
            SessionHolder.getInstance().logout()
            instance.isUserLogged = false
            instance.justLoggedIn = false
        }
    }
}
