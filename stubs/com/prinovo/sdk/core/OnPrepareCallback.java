// Stand-in for the ID-capture SDK's preparation callback.
package com.prinovo.sdk.core;

import com.prinovo.sdk.commons.Au10Error;

public interface OnPrepareCallback {
    void onPrepared(String sessionId);

    void onPrepareError(Au10Error error);
}
