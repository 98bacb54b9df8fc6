/*
 * Fills five fields of FreeDeliveryUnlinkingActivity from Providers given to the constructor.
 * injectMembers reads each provider once per call, in the order preferences, repository,
 * navigator, analytics, tracker. It assigns each value through the matching static method, which
 * callers may also use on its own to set a single field.
 */
package com.privomex.freedelivery.unlinking;

import restaurants.RestaurantsAndFilters;
import restaurants.VariantImagePicker;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.brand.CountryCode;

import app.routing.IntentRouter;

import analytics.Analytics;

public final class FreeDeliveryUnlinkingMembersInjector implements MembersInjector<FreeDeliveryUnlinkingActivity> {
  /**
   * Each provider is named after the activity field it fills, not the type it yields:
   * preferencesProvider supplies a VariantImagePicker, navigatorProvider a CountryCode and
   * trackerProvider an IntentRouter.
   */
  private final Provider<VariantImagePicker> preferencesProvider;
  private final Provider<RestaurantsAndFilters> repositoryProvider;
  private final Provider<CountryCode> navigatorProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<IntentRouter> trackerProvider;

  public FreeDeliveryUnlinkingMembersInjector(Provider<VariantImagePicker> preferencesProvider,
      Provider<RestaurantsAndFilters> repositoryProvider, Provider<CountryCode> navigatorProvider,
      Provider<Analytics> analyticsProvider, Provider<IntentRouter> trackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(FreeDeliveryUnlinkingActivity instance) {
    // Fields are set one after another; if a get throws, fields assigned before it keep their new
    // values and later ones stay untouched.
    injectPreferences(instance, preferencesProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPreferences(FreeDeliveryUnlinkingActivity instance, VariantImagePicker preferences) {
    instance.preferences = preferences;
  }

  public static void injectRepository(FreeDeliveryUnlinkingActivity instance,
      RestaurantsAndFilters repository) {
    instance.repository = repository;
  }

  public static void injectNavigator(FreeDeliveryUnlinkingActivity instance, CountryCode navigator) {
    instance.navigator = navigator;
  }

  public static void injectAnalytics(FreeDeliveryUnlinkingActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTracker(FreeDeliveryUnlinkingActivity instance, IntentRouter tracker) {
    instance.tracker = tracker;
  }
}
