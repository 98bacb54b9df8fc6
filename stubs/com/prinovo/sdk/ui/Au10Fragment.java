// Stand-in for the ID-capture SDK's capture screen: no camera and no document recognition. The
// captured picture is handed in through capture(), which reports it as the session's result.
package com.prinovo.sdk.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinovo.smartDocument.ImageRepresentation;
import com.prinovo.smartDocument.SmartDocumentResult;

public class Au10Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Reports the captured front of the document to the session's callback. */
    public void capture(Bitmap front) {
        UICallback callback = new ViewModelProvider(requireActivity()).get(VerifyAgeViewModel.class)
                .getCallback(requireArguments().getString("type"));
        if (callback != null) {
            callback.onSessionResult(new SmartDocumentResult(new ImageRepresentation(front)));
        }
    }
}
