// Stand-in for the ID-capture SDK's core: preparing the SDK with the backend's token opens a
// session at once; an empty token is refused. No licence or device checks are made.
package com.prinovo.sdk.core;

import android.content.Context;

import com.prinovo.sdk.commons.Au10Error;

import java.util.UUID;

public final class Au10xCore {
    private Au10xCore() {
    }

    public static void prepare(Context context, String token, OnPrepareCallback callback) {
        if (context == null || token == null || token.isEmpty()) {
            callback.onPrepareError(new Au10Error("invalid token"));
        } else {
            callback.onPrepared(UUID.randomUUID().toString());
        }
    }
}
