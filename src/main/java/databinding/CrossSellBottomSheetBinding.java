/*
 * Wraps the inflated cross-sell sheet so its compose view can be read as a field. inflate builds
 * the tree, and the private constructor looks the view up once, right after inflation. The root is
 * cast to FrameLayout, so the layout's top view must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/** The view binding of cross_sell_bottom_sheet (the sheet's compose view), in the shape that the view-binding compiler writes. */
public final class CrossSellBottomSheetBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private CrossSellBottomSheetBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.composeView = rootView.findViewById(R.id.compose_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CrossSellBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the root from parent's layout params,
        // while the flag below decides whether it is attached.
        View root = inflater.inflate(R.layout.cross_sell_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CrossSellBottomSheetBinding((FrameLayout) root);
    }
}
