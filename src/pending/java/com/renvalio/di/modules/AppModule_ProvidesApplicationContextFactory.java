/*
 * Supplies a Context by passing the Application from its provider to providesApplicationContext on
 * the stored AppModule.
 */
package com.renvalio.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
    private final Provider<Application> applicationProvider;
    /**
     * The module is held rather than reached statically because providesApplicationContext is an
     * instance method of AppModule.
     */
    private final AppModule module;

    public AppModule_ProvidesApplicationContextFactory(AppModule appModule, Provider<Application> provider) {
        this.module = appModule;
        this.applicationProvider = provider;
    }

    public static AppModule_ProvidesApplicationContextFactory create(AppModule appModule, Provider<Application> provider) {
        return new AppModule_ProvidesApplicationContextFactory(appModule, provider);
    }

    public static Context providesApplicationContext(AppModule appModule, Application application) {
        return Preconditions.e(appModule.providesApplicationContext(application));
    }

    @Override
    public Context get() {
        // The Application is requested on every call, and the module decides which Context to
        // return for it.
        return providesApplicationContext(this.module, this.applicationProvider.get());
    }
}
