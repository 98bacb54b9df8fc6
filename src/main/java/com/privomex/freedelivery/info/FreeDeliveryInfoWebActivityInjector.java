package com.privomex.freedelivery.info;

/**
 * The activity's generated component must implement this, because injectOnce casts to it.
 */
public interface FreeDeliveryInfoWebActivityInjector {
  /**
   * Injects the members of {@link FreeDeliveryInfoWebActivity}.
   */
  void injectActivity(FreeDeliveryInfoWebActivity activity);
}
