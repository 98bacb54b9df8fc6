package com.privomex.age.verification.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ageverification.AgeVerificationTrackingData;
import ageverification.VerificationResultParser;
import callback.EventSink;

/**
 * The age verification flow that the checkout starts for a result: the MitID consent, the MitID
 * page in a web view and the exchange of its code. MitID's redirect back to the app
 * (age-verification://passed/mit-id) arrives here as a new intent and is handed to the screens
 * listening; the flow ends with its result (see VerificationResultParser).
 */
public class AgeVerificationFlowActivity extends Hilt_AgeVerificationFlowActivity {

  private final List<EventSink<AgeVerificationEvent>> eventListeners = new CopyOnWriteArrayList<>();

  /** The intent that starts the flow for the checkout of [trackingData]. */
  public static Intent createIntent(Context context, AgeVerificationTrackingData trackingData) {
    return new Intent(context, AgeVerificationFlowActivity.class)
        .putExtra(VerificationResultParser.EXTRA_TRACKING_DATA, trackingData);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AgeVerificationFlowContentKt.showAgeVerificationFlow(this);
  }

  @Override
  protected void onNewIntent(@NonNull Intent intent) {
    super.onNewIntent(intent);
    AgeVerificationFlowContentKt.dispatchRedirect(this, intent);
  }

  public void addEventListener(EventSink<AgeVerificationEvent> listener) {
    eventListeners.add(listener);
  }

  public void removeEventListener(EventSink<AgeVerificationEvent> listener) {
    eventListeners.remove(listener);
  }

  void sendEvent(AgeVerificationEvent event) {
    for (EventSink<AgeVerificationEvent> listener : eventListeners) {
      listener.onEvent(event);
    }
  }
}
