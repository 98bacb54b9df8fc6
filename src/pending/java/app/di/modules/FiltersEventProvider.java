/*
 * Creates the FiltersEvent through ServiceModule.instance from a DisplaySummary and a
 * PostcodeConverter, which ResourcesProvider supplies. AnalyticsProvider then consumes the result.
 */
package app.di.modules;

import accessibility.PostcodeConverter;

import tracking.DisplaySummary;
import tracking.FiltersEvent;

public final class FiltersEventProvider implements inject.Factory<FiltersEvent> {
  public static FiltersEvent provide(PostcodeConverter postcodeConverter, DisplaySummary displaySummary) {
    return inject.Preconditions.checkNotNull(ServiceModule.instance.provideFiltersEvent(postcodeConverter, displaySummary));
  }
}
