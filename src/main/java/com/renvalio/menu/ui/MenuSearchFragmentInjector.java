/*
 * Hilt_MenuSearchFragment.inject() casts its component to this to inject the fragment.
 */
package com.renvalio.menu.ui;

public interface MenuSearchFragmentInjector {
   void injectMenuSearchFragment(MenuSearchFragment fragment);
}
