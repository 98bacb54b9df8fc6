/*
 * Injects a LiveOrderReceiver's dependencies lazily from the Hilt component reached through the
 * broadcast's Context. injectIfNecessary uses a volatile flag with a locked recheck, so concurrent
 * broadcasts inject only once.
 */
package com.privomex.notifications.live.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class LiveOrderReceiverBase extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object componentLock = new Object();

  protected void injectIfNecessary(Context context) {
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((LiveOrderReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReceiver(UnsafeCasts.<LiveOrderReceiver>unsafeCast(this));
          // Set only after injection returns, so a failed injection is retried on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }

  // Injects the receiver's dependencies on the first broadcast.
  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNecessary(context);
  }
}
