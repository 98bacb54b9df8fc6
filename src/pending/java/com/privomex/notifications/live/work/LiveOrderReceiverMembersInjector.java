/*
 * Two static methods assign a Logger to the receiver's scheduler field and a
 * LiveOrderNotificationWorkManager to its workerFactory field; no state is kept.
 */
package com.privomex.notifications.live.work;

import logging.Logger;

import inject.MembersInjector;

public final class LiveOrderReceiverMembersInjector implements MembersInjector<LiveOrderReceiver> {
  public static void injectScheduler(LiveOrderReceiver instance, Logger scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectWorkerFactory(LiveOrderReceiver instance,
      LiveOrderNotificationWorkManager workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
