// Stand-in for the ID-capture SDK's own view model: the session callbacks, by session id.
package com.prinovo.sdk.ui;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

public class VerifyAgeViewModel extends ViewModel {
    private final Map<String, UICallback> callbacks = new HashMap<>();

    public void setCallback(String sessionId, UICallback callback) {
        callbacks.put(sessionId, callback);
    }

    public void removeCallback(String sessionId) {
        callbacks.remove(sessionId);
    }

    UICallback getCallback(String sessionId) {
        return callbacks.get(sessionId);
    }
}
