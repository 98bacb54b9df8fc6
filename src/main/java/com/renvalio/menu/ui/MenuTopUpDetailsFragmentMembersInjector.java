/*
 * Static setter that writes an IntentRouter into a MenuTopUpDetailsFragment field, which must not
 * be private for this assignment to compile.
 */
package com.renvalio.menu.ui;

import app.routing.IntentRouter;

import injection.MembersInjector;

public final class MenuTopUpDetailsFragmentMembersInjector implements MembersInjector<MenuTopUpDetailsFragment> {
   public static void injectIntentRouter(MenuTopUpDetailsFragment fragment, IntentRouter intentRouter) {
      fragment.viewModelFactory = intentRouter;
   }
}
