/*
 * Contract a component implements to inject dependencies into a DroneNeedToKnowFragment.
 */
package com.renvalio.menu.ui;

public interface DroneNeedToKnowFragmentInjector {
   void injectDroneNeedToKnowFragment(DroneNeedToKnowFragment fragment);
}
