/*
 * Two static setters that store an event logger and an intent router on a
 * DroneSafetyChecksFragment. Neither reads anything, so they can be called in any order. Both
 * fields must stay non-private, because they are assigned from this class.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;

import app.routing.IntentRouter;

import injection.MembersInjector;

public final class DroneSafetyChecksFragmentMembersInjector implements MembersInjector<DroneSafetyChecksFragment> {
   public static void injectEventLogger(DroneSafetyChecksFragment fragment, EventLogger eventLogger) {
      fragment.eventLogger = eventLogger;
   }

   public static void injectIntentRouter(DroneSafetyChecksFragment fragment, IntentRouter intentRouter) {
      fragment.intentRouter = intentRouter;
   }
}
