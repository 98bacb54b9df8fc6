/*
 * Sets the Bootstrapper field of an AppInitializer: injectMembers() asks the provider for a
 * Bootstrapper on every call, while injectBootstrapper() assigns a given one directly.
 */
package com.renvalio.di;

import javax.inject.Provider;

import com.renvalio.di.bootstrapping.Bootstrapper;

import dagger.MembersInjector;

public final class AppInitializer_MembersInjector implements MembersInjector<AppInitializer> {
  private final Provider<Bootstrapper> bootstrapperProvider;

  public AppInitializer_MembersInjector(Provider<Bootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<AppInitializer> create(Provider<Bootstrapper> bootstrapperProvider) {
    return new AppInitializer_MembersInjector(bootstrapperProvider);
  }

  public static void injectBootstrapper(AppInitializer instance, Bootstrapper bootstrapper) {
    // The field is written directly, so it cannot be private to AppInitializer.
    instance.bootstrapper = bootstrapper;
  }

  @Override
  public void injectMembers(AppInitializer instance) {
    injectBootstrapper(instance, bootstrapperProvider.get());
  }
}
