/*
 * Static setters, each writing one dependency straight into a field of a CustomerDetailsActivity,
 * for the SA.b_2 type this class implements. The assignments reach across classes within one
 * package, so the target fields cannot be private. None checks for null, and calling a setter
 * again replaces the earlier value. Field names follow the setter names, not the argument types:
 * appConfig takes a DebouncedActions, analyticsTracker a CustomizationStatus and
 * paymentMethodProvider a PaymentsEventTracker.
 */
package com.renvalio.checkout.customerdetails.view.activities;

import locale.AppLocaleManager;

import SA.b_2;

import app.checkout.errors.AgeVerificationResolver;

import checkout.featureflags.CheckoutFeatures;

import money.MoneyFormatter;

import app.routing.IntentRouter;

import actions.DebouncedActions;

import customization.CustomizationStatus;

import com.renvalio.app.prefs.AppPreferences;

import paypal.PayPalPaymentsFacade;

import tracking.PaymentsEventTracker;

/**
 * Holds no state of its own; its only members are static setters, so no instance is needed to call
 * them.
 */
public final class CustomerDetailsActivity_MembersInjector implements b_2<CustomerDetailsActivity> {
  /**
   * Each setter is independent of the others, so they can run in any order.
   */
  public static void injectActiveAgeVerificationStateResolver(final CustomerDetailsActivity activity, final AgeVerificationResolver activeAgeVerificationStateResolver) {
    activity.activeAgeVerificationStateResolver = activeAgeVerificationStateResolver;
  }

  public static void injectAppLocaleManager(final CustomerDetailsActivity activity, final AppLocaleManager appLocaleManager) {
    activity.appLocaleManager = appLocaleManager;
  }

  public static void injectAppConfig(final CustomerDetailsActivity activity, final DebouncedActions appConfig) {
    activity.appConfig = appConfig;
  }

  public static void injectCheckoutFeatures(final CustomerDetailsActivity activity, final CheckoutFeatures checkoutFeatures) {
    activity.checkoutFeatures = checkoutFeatures;
  }

  public static void injectAnalyticsTracker(final CustomerDetailsActivity activity, final CustomizationStatus analyticsTracker) {
    activity.analyticsTracker = analyticsTracker;
  }

  public static void injectAppPreferences(final CustomerDetailsActivity activity, final AppPreferences appPreferences) {
    activity.appPreferences = appPreferences;
  }

  public static void injectMoneyFormatter(final CustomerDetailsActivity activity, final MoneyFormatter moneyFormatter) {
    activity.moneyFormatter = moneyFormatter;
  }

  public static void injectNavigator(final CustomerDetailsActivity activity, final IntentRouter navigator) {
    activity.navigator = navigator;
  }

  public static void injectPayPalPaymentsFacade(final CustomerDetailsActivity activity, final PayPalPaymentsFacade payPalPaymentsFacade) {
    activity.payPalPaymentsFacade = payPalPaymentsFacade;
  }

  public static void injectPaymentMethodProvider(final CustomerDetailsActivity activity, final PaymentsEventTracker paymentMethodProvider) {
    activity.paymentMethodProvider = paymentMethodProvider;
  }
}
