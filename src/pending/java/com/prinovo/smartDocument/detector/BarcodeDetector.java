/*
 * Detects barcodes in camera frames with an ML Kit scanner limited to PDF417, Data Matrix, QR and
 * Code 128. processUpdate() turns an update's frame into an InputImage and scans it
 * asynchronously. On success each result is copied into an Au10Barcode and the list goes to the
 * listener's barcodeDetected(); a failure is logged and reported as null. release() closes the
 * scanner.
 */
package com.prinovo.smartDocument.detector;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.prinovo.sdk.abstractions.Detector;
import com.prinovo.sdk.protocol.Au10Update;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BarcodeDetector extends BaseDetector {

    private BarcodeScanner scanner;

    public BarcodeDetector() {
        BarcodeScannerOptions scannerOptions =
            new BarcodeScannerOptions
                .Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_PDF417,
                    Barcode.FORMAT_DATA_MATRIX,
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_CODE_128
                )
                .build();
        scanner = BarcodeScanning.getClient(scannerOptions);
    }

    @Override
    public void release() {
        // The scanner is nulled after closing, so a second call skips close().
        if (scanner != null) {
            scanner.close();
        }
        scanner = null;
    }

    @Override
    public boolean requiresCamera() {
        return true;
    }

    @Override
    public Detector.Type getType() {
        return Detector.Type.BARCODE;
    }

    @Override
    public void processUpdate(Au10Update update, final DetectionListener listener) {
        // Returns at once; the listener is called later from the scan task, with a list (empty
        // when nothing is found) on success or with null on failure.
        InputImage input = toInputImage(update);
        scanner
            .process(input)
            .addOnSuccessListener(b -> notifyBarcodes(listener, b))
            .addOnFailureListener(t -> notifyError(listener, t));
    }

    @Override
    public String getName() {
        return "barcode";
    }

    @Override
    public String getVersion() {
        return "3.8.1";
    }

    @Override
    public void applyConfig(JSONObject config) {

    }

    private void notifyBarcodes(final DetectionListener listener, List<Barcode> barcodes) {
        ArrayList<Au10Barcode> list = new ArrayList<>();
        // Keeps the scanner's order, and each format code is translated by mapFormat().
        for (Barcode mlB: barcodes) {
            Au10Barcode barcode = new Au10Barcode.Builder()
                .setBoundingBox(mlB.getBoundingBox())
                .setDisplayValue(mlB.getDisplayValue())
                .setRawBytes(mlB.getRawBytes())
                .setRawValue(mlB.getRawValue())
                .setFormat(mapFormat(mlB.getFormat()))
                .build();
            list.add(barcode);
        }
        listener.barcodeDetected(list);
    }

    private static void notifyError(final DetectionListener listener, Exception e) {
        com.prinovo.sdk.logging.ErrorLogger.log(e);
        // Null, not an empty list, tells the listener that the scan failed rather than that the
        // frame held no barcodes.
        listener.barcodeDetected(null);
    }

    /**
     * The lint suppression covers ImageProxy.getImage(), which CameraX marks as experimental.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private static InputImage toInputImage(Au10Update update) {
        InputImage image;
        // Falls back to the update's bitmap with rotation 0 when there is no ImageProxy or it
        // holds no media Image; otherwise the camera frame is used with the rotation from its
        // image info.
        if (
            update.getImage() == null ||
            update.getImage().getImage() == null
        ) {
            image = InputImage.fromBitmap(update.getBitmap(), 0);
        } else {
            ImageProxy proxy = update.getImage();
            Image data = proxy.getImage();
            int rotation = proxy.getImageInfo().getRotationDegrees();
            image = InputImage.fromMediaImage(data,rotation);
        }
        return image;
    }

    // Maps ML Kit barcode formats to the SDK's format codes.
    private int mapFormat(int format) {
        switch (format) {
        case Barcode.FORMAT_CODE_128:
            return 1;
        case Barcode.FORMAT_DATA_MATRIX:
            return 3;
        case Barcode.FORMAT_QR_CODE:
            return 4;
        case Barcode.FORMAT_PDF417:
            return 2;
        default:
            // Any other format maps to 0.
            return 0;
        }
    }
}
