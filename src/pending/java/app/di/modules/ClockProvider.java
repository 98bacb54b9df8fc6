/*
 * Obtains the Clock from ClockModule.instance for the given AppComponentConfig; this Clock is one
 * of AnalyticsProvider's inputs.
 */
package app.di.modules;

import com.renvalio.di.config.AppComponentConfig;

import java.time.Clock;

public final class ClockProvider implements inject.Factory<Clock> {
  public static Clock provide(AppComponentConfig appComponentConfig) {
    return inject.Preconditions.checkNotNull(ClockModule.instance.provideClock(appComponentConfig));
  }
}
