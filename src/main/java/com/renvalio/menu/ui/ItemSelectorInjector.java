/*
 * Contract a component implements to inject dependencies into an ItemSelector.
 */
package com.renvalio.menu.ui;

public interface ItemSelectorInjector {
   void injectItemSelector(ItemSelector selector);
}
