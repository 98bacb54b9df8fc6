package com.privomex.freedelivery.info;

import android.content.Context;
import android.content.Intent;

/**
 * A page about the free-delivery pass (its terms), at the address the pass gives.
 */
public class FreeDeliveryInfoWebActivity extends Hilt_FreeDeliveryInfoWebActivity {
  private static final String EXTRA_URL = "url";

  public static Intent intent(Context context, String url) {
    return new Intent(context, FreeDeliveryInfoWebActivity.class).putExtra(EXTRA_URL, url);
  }

  @Override
  protected String pageUrl() {
    String url = getIntent().getStringExtra(EXTRA_URL);
    return url == null ? "" : url;
  }
}
