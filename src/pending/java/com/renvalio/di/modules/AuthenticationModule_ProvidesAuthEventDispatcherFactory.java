/*
 * Supplies an AuthEventDispatcher from the AuthenticationModule INSTANCE with no inputs, so the
 * factory carries no state and one shared factory object serves all callers.
 */
package com.renvalio.di.modules;

import auth.AuthEventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationModule_ProvidesAuthEventDispatcherFactory implements Factory<AuthEventDispatcher> {
    /**
     * The holder class delays creating the factory until create first reads INSTANCE, and the
     * JVM's class-initialization rules make that creation happen once even across threads.
     */
    private static final class InstanceHolder {
        private static final AuthenticationModule_ProvidesAuthEventDispatcherFactory INSTANCE = new AuthenticationModule_ProvidesAuthEventDispatcherFactory();
    }

    public static AuthenticationModule_ProvidesAuthEventDispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthEventDispatcher providesAuthEventDispatcher() {
        return Preconditions.e(AuthenticationModule.INSTANCE.providesAuthEventDispatcher());
    }

    @Override
    public AuthEventDispatcher get() {
        return providesAuthEventDispatcher();
    }
}
