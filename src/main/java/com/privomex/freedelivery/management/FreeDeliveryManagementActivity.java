package com.privomex.freedelivery.management;

import android.os.Bundle;

/**
 * The free-delivery pass screen, opened by the renvalio://free-delivery link (the Rewards tab's
 * pass card). Its view model comes from the Hilt factory of its base.
 */
public class FreeDeliveryManagementActivity extends Hilt_FreeDeliveryManagementActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FreeDeliveryManagementContentKt.showFreeDeliveryManagement(this);
  }
}
