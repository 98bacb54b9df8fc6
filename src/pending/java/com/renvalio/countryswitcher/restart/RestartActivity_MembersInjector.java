package com.renvalio.countryswitcher.restart;

public final class RestartActivity_MembersInjector implements SA.b_2<RestartActivity> {
  /**
   * Stores the AppLanguage argument in countryCode directly, with no null check; a repeated call
   * overwrites it.
   */
  public static void injectCountryCode(final RestartActivity restartActivity, final AppLanguage appLanguage) {
    restartActivity.countryCode = appLanguage;
  }
}
