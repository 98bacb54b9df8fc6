package com.privomex.freedelivery.unlinking;

/**
 * The activity's generated component must implement this, because injectOnce casts to it.
 */
public interface FreeDeliveryUnlinkingInjector {
  /**
   * Injects the members of {@link FreeDeliveryUnlinkingActivity}.
   */
  void injectActivity(FreeDeliveryUnlinkingActivity activity);
}
