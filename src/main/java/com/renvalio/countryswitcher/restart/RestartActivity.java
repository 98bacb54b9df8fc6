package com.renvalio.countryswitcher.restart;

import android.os.Bundle;

import app.brand.CountryCode;

/** Runs in its own process and restarts the app after a country switch (see RestartHelper). */
public class RestartActivity extends Hilt_RestartActivity {
  public static final String EXTRA_PREVIOUS_PID = "previous_pid";

  /** The country the app runs in, as this fresh process reads it. */
  CountryCode countryCode;

  public RestartHelper restartHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restartHelper.restart(this, getIntent().getData(), getIntent().getIntExtra(EXTRA_PREVIOUS_PID, 0));
  }
}
