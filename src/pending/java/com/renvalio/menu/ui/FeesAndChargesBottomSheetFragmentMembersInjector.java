/*
 * Four static setters, each storing one dependency in a FeesAndChargesBottomSheetFragment field.
 * The setters share no state and read nothing, so their order is free and a repeated call simply
 * replaces the earlier value. The fields are assigned directly, so they must stay non-private.
 * Each field's declared type must also accept the matching parameter type.
 */
package com.renvalio.menu.ui;

import app.menu2.MenuDisplayDepositFeature;

import menu.ui.util.ServiceFeeBodyProvider;

import money.MoneyFormatter;

import com.renvalio.configuration.flags.feature.FeatureFlagManager;

import injection.MembersInjector;

public final class FeesAndChargesBottomSheetFragmentMembersInjector implements MembersInjector<FeesAndChargesBottomSheetFragment> {
   public static void injectFeatureFlagManager(FeesAndChargesBottomSheetFragment fragment, FeatureFlagManager featureFlagManager) {
      fragment.featureFlagManager = featureFlagManager;
   }

   public static void injectMenuDisplayDepositFeature(
      FeesAndChargesBottomSheetFragment fragment, MenuDisplayDepositFeature menuDisplayDepositFeature
   ) {
      fragment.menuDisplayDepositFeature = menuDisplayDepositFeature;
   }

   public static void injectMoneyFormatter(FeesAndChargesBottomSheetFragment fragment, MoneyFormatter moneyFormatter) {
      fragment.moneyFormatter = moneyFormatter;
   }

   /**
    * Stores whatever is passed, including null; nothing here checks that the provider is present
    * before the fragment uses it.
    */
   public static void injectServiceFeeBodyProvider(FeesAndChargesBottomSheetFragment fragment, ServiceFeeBodyProvider serviceFeeBodyProvider) {
      fragment.serviceFeeBodyProvider = serviceFeeBodyProvider;
   }
}
