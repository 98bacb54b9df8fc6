// Stand-in for the ID-capture SDK's captured image.
package com.prinovo.smartDocument;

import android.graphics.Bitmap;

public class ImageRepresentation {
    private final Bitmap bitmap;

    public ImageRepresentation(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
