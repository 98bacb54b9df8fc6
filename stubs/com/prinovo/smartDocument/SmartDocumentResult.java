// Stand-in for the ID-capture SDK's document capture result: the captured front of the document.
package com.prinovo.smartDocument;

import com.prinovo.sdk.protocol.FeatureSessionResult;

public class SmartDocumentResult extends FeatureSessionResult {
    private final ImageRepresentation imageRepresentation;

    public SmartDocumentResult(ImageRepresentation imageRepresentation) {
        this.imageRepresentation = imageRepresentation;
    }

    public ImageRepresentation getImageRepresentation() {
        return imageRepresentation;
    }
}
