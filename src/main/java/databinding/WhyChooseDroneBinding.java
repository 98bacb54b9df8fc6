/*
 * Wraps the inflated why_choose_drone layout. inflate builds the tree, finds the sheet's compose
 * view and passes it with the FrameLayout root to the private constructor, so the view is found
 * once and then read as a field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of why_choose_drone, in the shape that the view-binding compiler writes.
 */
public final class WhyChooseDroneBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView whyChooseDroneSheetCompose;

    private WhyChooseDroneBinding(FrameLayout rootView, ComposeView whyChooseDroneSheetCompose) {
        this.rootView = rootView;
        this.whyChooseDroneSheetCompose = whyChooseDroneSheetCompose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WhyChooseDroneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so with a true flag it is added to parent only
        // once, just below.
        View root = inflater.inflate(R.layout.why_choose_drone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WhyChooseDroneBinding((FrameLayout) root, root.findViewById(R.id.why_choose_drone_sheet_compose));
    }
}
