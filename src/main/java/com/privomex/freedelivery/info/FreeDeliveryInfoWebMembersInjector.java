package com.privomex.freedelivery.info;

import app.brand.AppConfiguration;
import app.brand.AppInfo;
import app.brand.CountryCode;

import locale.AppLocaleManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each setter writes one field directly. Calling a setter again overwrites the earlier value, and
 * null is stored as given.
 */
public final class FreeDeliveryInfoWebMembersInjector implements MembersInjector<FreeDeliveryInfoWebActivity> {
  private final Provider<AppConfiguration> navigatorProvider;
  private final Provider<AppInfo> analyticsProvider;
  private final Provider<CountryCode> repositoryProvider;
  private final Provider<AppLocaleManager> preferencesProvider;

  public FreeDeliveryInfoWebMembersInjector(Provider<AppConfiguration> navigatorProvider, Provider<AppInfo> analyticsProvider,
      Provider<CountryCode> repositoryProvider, Provider<AppLocaleManager> preferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(FreeDeliveryInfoWebActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectNavigator(FreeDeliveryInfoWebActivity instance, AppConfiguration navigator) {
    instance.appConfiguration = navigator;
  }

  public static void injectAnalytics(FreeDeliveryInfoWebActivity instance, AppInfo analytics) {
    instance.appInfo = analytics;
  }

  public static void injectRepository(FreeDeliveryInfoWebActivity instance, CountryCode repository) {
    instance.countryCode = repository;
  }

  public static void injectPreferences(FreeDeliveryInfoWebActivity instance, AppLocaleManager preferences) {
    instance.appLocaleManager = preferences;
  }
}
