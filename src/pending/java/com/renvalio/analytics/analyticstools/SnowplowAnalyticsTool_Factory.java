/*
 * Builds SnowplowAnalyticsTool instances for Dagger from five dependencies: a SnowplowTracker, a
 * CrashLogger, the screen-view and unstructured event parsers, and a SnowplowContextGenerator. The
 * factory keeps one provider per dependency. Each get() call asks every provider for a value and
 * passes the five results, in that fixed order, to newInstance, which calls the tool's
 * constructor. The two create overloads differ only in whether the providers arrive as
 * javax.inject ones that must be adapted first.
 */
package com.renvalio.analytics.analyticstools;

import com.renvalio.analytics.snowplowtracker.SnowplowContextGenerator;
import com.renvalio.analytics.snowplowtracker.SnowplowScreenViewEventParser;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.snowplowtracker.SnowplowUnstructuredEventParser;

import crashlogging.CrashLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SnowplowAnalyticsTool_Factory implements Factory<SnowplowAnalyticsTool> {
  /**
   * Providers are stored rather than resolved, so no dependency is fetched until get() runs, and
   * then once per call.
   */
  private final Provider<SnowplowTracker> snowplowTrackerProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  private final Provider<SnowplowScreenViewEventParser> snowplowScreenViewEventParserProvider;

  private final Provider<SnowplowUnstructuredEventParser> snowplowUnstructuredEventParserProvider;

  private final Provider<SnowplowContextGenerator> snowplowContextGeneratorProvider;

  /**
   * Parameter order here is the order get() resolves the providers and the order newInstance
   * passes them on.
   */
  public SnowplowAnalyticsTool_Factory(Provider<SnowplowTracker> snowplowTrackerProvider,
      Provider<CrashLogger> crashLoggerProvider,
      Provider<SnowplowScreenViewEventParser> snowplowScreenViewEventParserProvider,
      Provider<SnowplowUnstructuredEventParser> snowplowUnstructuredEventParserProvider,
      Provider<SnowplowContextGenerator> snowplowContextGeneratorProvider) {
    this.snowplowTrackerProvider = snowplowTrackerProvider;
    this.crashLoggerProvider = crashLoggerProvider;
    this.snowplowScreenViewEventParserProvider = snowplowScreenViewEventParserProvider;
    this.snowplowUnstructuredEventParserProvider = snowplowUnstructuredEventParserProvider;
    this.snowplowContextGeneratorProvider = snowplowContextGeneratorProvider;
  }

  @Override
  public SnowplowAnalyticsTool get() {
    // A new SnowplowAnalyticsTool is constructed on every call. Whether the tracker, logger,
    // parsers and generator inside it are shared between calls depends only on what the supplied
    // providers return.
    return newInstance(snowplowTrackerProvider.get(), crashLoggerProvider.get(), snowplowScreenViewEventParserProvider.get(), snowplowUnstructuredEventParserProvider.get(), snowplowContextGeneratorProvider.get());
  }

  /**
   * Wraps each javax.inject.Provider with Providers.asDaggerProvider so that the constructor,
   * which takes dagger.internal.Provider, can store it.
   */
  public static SnowplowAnalyticsTool_Factory create(
      javax.inject.Provider<SnowplowTracker> snowplowTrackerProvider,
      javax.inject.Provider<CrashLogger> crashLoggerProvider,
      javax.inject.Provider<SnowplowScreenViewEventParser> snowplowScreenViewEventParserProvider,
      javax.inject.Provider<SnowplowUnstructuredEventParser> snowplowUnstructuredEventParserProvider,
      javax.inject.Provider<SnowplowContextGenerator> snowplowContextGeneratorProvider) {
    return new SnowplowAnalyticsTool_Factory(Providers.asDaggerProvider(snowplowTrackerProvider), Providers.asDaggerProvider(crashLoggerProvider), Providers.asDaggerProvider(snowplowScreenViewEventParserProvider), Providers.asDaggerProvider(snowplowUnstructuredEventParserProvider), Providers.asDaggerProvider(snowplowContextGeneratorProvider));
  }

  /**
   * Takes Dagger providers that are already the right type and stores them unchanged.
   */
  public static SnowplowAnalyticsTool_Factory create(
      Provider<SnowplowTracker> snowplowTrackerProvider, Provider<CrashLogger> crashLoggerProvider,
      Provider<SnowplowScreenViewEventParser> snowplowScreenViewEventParserProvider,
      Provider<SnowplowUnstructuredEventParser> snowplowUnstructuredEventParserProvider,
      Provider<SnowplowContextGenerator> snowplowContextGeneratorProvider) {
    return new SnowplowAnalyticsTool_Factory(snowplowTrackerProvider, crashLoggerProvider, snowplowScreenViewEventParserProvider, snowplowUnstructuredEventParserProvider, snowplowContextGeneratorProvider);
  }

  /**
   * Argument order must match the SnowplowAnalyticsTool constructor exactly, because the call
   * forwards them by position.
   */
  public static SnowplowAnalyticsTool newInstance(SnowplowTracker snowplowTracker,
      CrashLogger crashLogger,
      SnowplowScreenViewEventParser snowplowScreenViewEventParser,
      SnowplowUnstructuredEventParser snowplowUnstructuredEventParser,
      SnowplowContextGenerator snowplowContextGenerator) {
    return new SnowplowAnalyticsTool(snowplowTracker, crashLogger, snowplowScreenViewEventParser, snowplowUnstructuredEventParser, snowplowContextGenerator);
  }
}
