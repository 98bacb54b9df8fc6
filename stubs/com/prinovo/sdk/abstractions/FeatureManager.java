// Stand-in for the ID-capture SDK's feature manager: one capture session, its id, parameters and
// the permissions its features need.
package com.prinovo.sdk.abstractions;

import android.os.Bundle;

import java.util.UUID;

public abstract class FeatureManager {
    private static final String UNAVAILABLE_FLAG_KEY = "unavailable";

    private final String sessionId = UUID.randomUUID().toString();
    private final Bundle sessionParams = new Bundle();

    /** The session parameter that lets a session go on without its permissions. */
    public static String getUnavailableFlagKey() {
        return UNAVAILABLE_FLAG_KEY;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Bundle getSessionParams() {
        return sessionParams;
    }

    /** The Android permissions that the session's features need. */
    public abstract String[] getFeatures();

    public void destroy() {
        sessionParams.clear();
    }
}
