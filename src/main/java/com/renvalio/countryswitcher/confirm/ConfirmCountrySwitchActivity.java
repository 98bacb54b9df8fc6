package com.renvalio.countryswitcher.confirm;

import android.os.Bundle;

/**
 * Opened by a link to one of the countries' sites (the country switcher opens the chosen country's
 * site in the app): asks to confirm the switch to that country.
 */
public class ConfirmCountrySwitchActivity extends Hilt_ConfirmCountrySwitchActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!ConfirmCountrySwitchContentKt.showConfirmCountrySwitch(this, getIntent().getData())) {
      finish();
    }
  }
}
