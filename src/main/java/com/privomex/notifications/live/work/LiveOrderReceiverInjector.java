package com.privomex.notifications.live.work;

/**
 * Hilt_LiveOrderReceiver casts the receiver's generated component to this type before injecting.
 */
public interface LiveOrderReceiverInjector {
  /**
   * Injects the members of {@link LiveOrderReceiver}.
   */
  void injectReceiver(LiveOrderReceiver receiver);
}
