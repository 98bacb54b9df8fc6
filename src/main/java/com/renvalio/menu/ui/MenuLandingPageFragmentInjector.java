/*
 * Hilt_MenuLandingPageFragment.inject() casts its component to this to inject the fragment.
 */
package com.renvalio.menu.ui;

public interface MenuLandingPageFragmentInjector {
   void injectMenuLandingPageFragment(MenuLandingPageFragment fragment);
}
