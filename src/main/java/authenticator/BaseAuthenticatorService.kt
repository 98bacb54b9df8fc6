package authenticator

import android.app.Service
import dagger.hilt.EntryPoints

/**
 * The Hilt-style base of the app's authenticator service: the application's component injects it
 * when it is created.
 */
abstract class BaseAuthenticatorService : Service() {

    /** The application component's injector of the authenticator service. */
    interface Injector {
        fun inject(service: BaseAuthenticatorService)
    }

    override fun onCreate() {
        EntryPoints.get(applicationContext, Injector::class.java).inject(this)
        super.onCreate()
    }
}
