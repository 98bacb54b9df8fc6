package com.renvalio.countryswitcher.restart;

import app.brand.CountryCode;
import javax.inject.Provider;

public final class RestartActivity_MembersInjector implements dagger.MembersInjector<RestartActivity> {
  private final Provider<CountryCode> countryCodeProvider;

  public RestartActivity_MembersInjector(Provider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public void injectMembers(RestartActivity instance) {
    injectCountryCode(instance, countryCodeProvider.get());
  }

  /**
   * Stores the CountryCode argument in countryCode directly, with no null check; a repeated call
   * overwrites it.
   */
  public static void injectCountryCode(final RestartActivity restartActivity, final CountryCode countryCode) {
    restartActivity.countryCode = countryCode;
  }
}
