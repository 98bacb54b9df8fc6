/*
 * Hilt_MenuTopUpDetailsFragment.inject() casts its component to this to inject the fragment.
 */
package com.renvalio.menu.ui;

public interface MenuTopUpDetailsFragmentInjector {
   void injectMenuTopUpDetailsFragment(MenuTopUpDetailsFragment fragment);
}
