// Stand-in for the ID-capture SDK's document capture feature: it needs the camera.
package com.prinovo.smartDocument;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.prinovo.sdk.abstractions.FeatureManager;

public class SmartDocumentFeatureManager extends FeatureManager {
    public SmartDocumentFeatureManager(Context context, Activity activity) {
    }

    @Override
    public String[] getFeatures() {
        return new String[]{Manifest.permission.CAMERA};
    }
}
