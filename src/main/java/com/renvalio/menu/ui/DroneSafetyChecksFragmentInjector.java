/*
 * Contract a component implements to inject dependencies into a DroneSafetyChecksFragment.
 */
package com.renvalio.menu.ui;

public interface DroneSafetyChecksFragmentInjector {
   void injectDroneSafetyChecksFragment(DroneSafetyChecksFragment fragment);
}
