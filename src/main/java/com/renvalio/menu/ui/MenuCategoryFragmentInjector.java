/*
 * Hilt_MenuCategoryFragment.inject() casts its component to this to inject the fragment.
 */
package com.renvalio.menu.ui;

public interface MenuCategoryFragmentInjector {
   void injectMenuCategoryFragment(MenuCategoryFragment fragment);
}
