/*
 * Supplies SnowplowContextGenerator instances to Dagger, each built around the CrashLogger that
 * the stored provider returns when get() is called.
 */
package com.renvalio.analytics.snowplowtracker;

import crashlogging.CrashLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SnowplowContextGenerator_Factory implements Factory<SnowplowContextGenerator> {
  private final Provider<CrashLogger> crashLoggerProvider;

  public SnowplowContextGenerator_Factory(Provider<CrashLogger> crashLoggerProvider) {
    this.crashLoggerProvider = crashLoggerProvider;
  }

  @Override
  public SnowplowContextGenerator get() {
    // Builds a fresh generator on every call, with no caching in this factory.
    return newInstance(crashLoggerProvider.get());
  }

  /**
   * Adapts a javax.inject provider to Dagger's own Provider type before storing it. The overload
   * below stores it unchanged.
   */
  public static SnowplowContextGenerator_Factory create(
      javax.inject.Provider<CrashLogger> crashLoggerProvider) {
    return new SnowplowContextGenerator_Factory(Providers.asDaggerProvider(crashLoggerProvider));
  }

  public static SnowplowContextGenerator_Factory create(Provider<CrashLogger> crashLoggerProvider) {
    return new SnowplowContextGenerator_Factory(crashLoggerProvider);
  }

  public static SnowplowContextGenerator newInstance(CrashLogger crashLogger) {
    return new SnowplowContextGenerator(crashLogger);
  }
}
