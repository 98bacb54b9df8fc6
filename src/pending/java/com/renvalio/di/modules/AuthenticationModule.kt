/*
 * Dagger module that binds AuthEventDispatcher to a new, unscoped AuthEventDispatcherImpl for each
 * injection.
 */
package com.renvalio.di.modules

import authevent.AuthEventDispatcher
import authevent.AuthEventDispatcherImpl
import dagger.Module
import dagger.Provides

@Module
internal object AuthenticationModule {

    @Provides
    fun providesAuthEventDispatcher(): AuthEventDispatcher = AuthEventDispatcherImpl()
}
