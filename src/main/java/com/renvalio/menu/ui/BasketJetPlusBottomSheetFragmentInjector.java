/*
 * Contract a component implements to inject dependencies into a BasketJetPlusBottomSheetFragment.
 */
package com.renvalio.menu.ui;

public interface BasketJetPlusBottomSheetFragmentInjector {
   void injectBasketJetPlusBottomSheetFragment(BasketJetPlusBottomSheetFragment fragment);
}
