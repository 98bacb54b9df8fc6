/*
 * Writes an IntentRouter into a DroneNeedToKnowFragment field, which must stay non-private because
 * this class assigns it directly.
 */
package com.renvalio.menu.ui;

import app.routing.IntentRouter;

import injection.MembersInjector;

public final class DroneNeedToKnowFragmentMembersInjector implements MembersInjector<DroneNeedToKnowFragment> {
   public static void injectIntentRouter(DroneNeedToKnowFragment fragment, IntentRouter intentRouter) {
      fragment.intentRouter = intentRouter;
   }
}
