/*
 * Contract a component implements to inject dependencies into a FeesAndChargesBottomSheetFragment.
 */
package com.renvalio.menu.ui;

public interface FeesAndChargesBottomSheetFragmentInjector {
   void injectFeesAndChargesBottomSheetFragment(FeesAndChargesBottomSheetFragment fragment);
}
