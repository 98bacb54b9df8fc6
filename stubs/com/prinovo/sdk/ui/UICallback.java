// Stand-in for the ID-capture SDK's session callback.
package com.prinovo.sdk.ui;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public interface UICallback {
    void onSessionResult(FeatureSessionResult result);

    default void onSessionUpdate(Au10Update update) {
    }

    void onFail(FeatureSessionResult result);

    void onSessionError(FeatureSessionError error);
}
