package com.privomex.freedelivery.unlinking;

import restaurants.RestaurantsAndFilters;
import restaurants.VariantImagePicker;

import inject.MembersInjector;

import app.brand.CountryCode;

import app.routing.IntentRouter;

import analytics.Analytics;

/**
 * Each setter writes one field directly, with no null check. The setters are independent, so their
 * call order does not matter, and calling one again overwrites the earlier value.
 */
public final class FreeDeliveryUnlinkingMembersInjector implements MembersInjector<FreeDeliveryUnlinkingActivity> {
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
