/*
 * Hilt_WhyChooseDroneBottomSheetFragment.inject() casts its component to this to inject the sheet.
 */
package com.renvalio.menu.ui;

public interface WhyChooseDroneBottomSheetFragmentInjector {
   void injectWhyChooseDroneBottomSheetFragment(WhyChooseDroneBottomSheetFragment fragment);
}
