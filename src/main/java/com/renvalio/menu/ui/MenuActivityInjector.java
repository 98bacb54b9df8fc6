/*
 * Contract a component implements to inject dependencies into a MenuActivity.
 */
package com.renvalio.menu.ui;

public interface MenuActivityInjector {
   void injectMenuActivity(MenuActivity activity);
}
