package com.privomex.freedelivery.management;

/**
 * The activity's generated component must implement this, because injectOnce casts to it.
 */
public interface FreeDeliveryManagementInjector {
  /**
   * Injects the members of {@link FreeDeliveryManagementActivity}.
   */
  void injectActivity(FreeDeliveryManagementActivity activity);
}
