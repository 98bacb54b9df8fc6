package com.privomex.freedelivery.unlinking;

import android.os.Bundle;

import analytics.Analytics;
import app.brand.CountryCode;
import app.routing.IntentRouter;
import restaurants.RestaurantsAndFilters;
import restaurants.VariantImagePicker;

/**
 * Unlinks the free delivery that the customer has through a partner's membership: the page tells
 * what unlinking means, its button opens the partner's page of the customer's country, where the
 * link is undone, and its second button goes back to the app. Opened by the
 * renvalio://free-delivery-unlinking link.
 */
public class FreeDeliveryUnlinkingActivity extends Hilt_FreeDeliveryUnlinkingActivity {
  VariantImagePicker preferences;

  RestaurantsAndFilters repository;

  CountryCode navigator;

  Analytics analytics;

  IntentRouter tracker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FreeDeliveryUnlinkingContentKt.showFreeDeliveryUnlinking(this);
  }
}
