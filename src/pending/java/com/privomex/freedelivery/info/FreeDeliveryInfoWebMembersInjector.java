package com.privomex.freedelivery.info;

import app.brand.AppConfiguration;
import app.brand.AppInfo;
import app.brand.CountryCode;

import locale.AppLocaleManager;

import inject.MembersInjector;

/**
 * Each setter writes one field directly. Calling a setter again overwrites the earlier value, and
 * null is stored as given.
 */
public final class FreeDeliveryInfoWebMembersInjector implements MembersInjector<FreeDeliveryInfoWebActivity> {
  public static void injectNavigator(FreeDeliveryInfoWebActivity instance, AppConfiguration navigator) {
    instance.navigator = navigator;
  }

  public static void injectAnalytics(FreeDeliveryInfoWebActivity instance, AppInfo analytics) {
    instance.analytics = analytics;
  }

  public static void injectRepository(FreeDeliveryInfoWebActivity instance, CountryCode repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(FreeDeliveryInfoWebActivity instance, AppLocaleManager preferences) {
    instance.preferences = preferences;
  }
}
