/*
 * Fills four package-visible fields of FreeDeliveryInfoWebActivity from Providers handed to the
 * constructor. injectMembers takes one value from each provider, in the order configuration, app
 * info, country code, locale manager, and writes it through the matching static method. Those
 * static methods can also be called alone to set one field without any provider.
 */
package com.privomex.freedelivery.info;

import app.brand.AppConfiguration;
import app.brand.AppInfo;
import app.brand.CountryCode;

import locale.AppLocaleManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FreeDeliveryInfoWebMembersInjector implements MembersInjector<FreeDeliveryInfoWebActivity> {
  private final Provider<AppConfiguration> appConfigurationProvider;
  private final Provider<AppInfo> appInfoProvider;
  private final Provider<CountryCode> countryCodeProvider;
  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  /**
   * Providers are stored as given, with no null check; a null provider only fails when
   * injectMembers calls get on it.
   */
  public FreeDeliveryInfoWebMembersInjector(Provider<AppConfiguration> appConfigurationProvider,
      Provider<AppInfo> appInfoProvider, Provider<CountryCode> countryCodeProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.appInfoProvider = appInfoProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  @Override
  public void injectMembers(FreeDeliveryInfoWebActivity instance) {
    // get runs on every injectMembers call; whether it yields a fresh or a shared object depends
    // on how each Provider was built.
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
    injectCountryCode(instance, countryCodeProvider.get());
    injectAppLocaleManager(instance, appLocaleManagerProvider.get());
  }

  public static void injectAppConfiguration(FreeDeliveryInfoWebActivity instance, AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectAppInfo(FreeDeliveryInfoWebActivity instance, AppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectCountryCode(FreeDeliveryInfoWebActivity instance, CountryCode countryCode) {
    instance.countryCode = countryCode;
  }

  public static void injectAppLocaleManager(FreeDeliveryInfoWebActivity instance, AppLocaleManager appLocaleManager) {
    instance.appLocaleManager = appLocaleManager;
  }
}
