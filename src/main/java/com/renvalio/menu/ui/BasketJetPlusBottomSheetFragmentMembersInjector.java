/*
 * Three static setters that each write one dependency into a field of a
 * BasketJetPlusBottomSheetFragment. None of them reads any state, so they can run in any order. A
 * later call replaces an earlier value, and null is stored as given. The target fields must not be
 * private, because this class assigns them directly.
 */
package com.renvalio.menu.ui;

import freedelivery.membership.FreeDeliveryPromoCodes;

import app.routing.IntentRouter;

import money.MoneyFormatter;

import injection.MembersInjector;

public final class BasketJetPlusBottomSheetFragmentMembersInjector implements MembersInjector<BasketJetPlusBottomSheetFragment> {
   public static void injectFreeDeliveryPromoCodes(BasketJetPlusBottomSheetFragment fragment, FreeDeliveryPromoCodes freeDeliveryPromoCodes) {
      fragment.freeDeliveryBrandPlusNameUseCase = freeDeliveryPromoCodes;
   }

   public static void injectMoneyFormatter(BasketJetPlusBottomSheetFragment fragment, MoneyFormatter moneyFormatter) {
      fragment.moneyFormatter = moneyFormatter;
   }

   public static void injectIntentRouter(BasketJetPlusBottomSheetFragment fragment, IntentRouter intentRouter) {
      fragment.navigator = intentRouter;
   }
}
