/*
 * Wraps the inflated delivery fee layout. inflate builds the tree, looks up its compose view and
 * hands both to the private constructor, so the look-up happens once and callers just read a
 * field. The root is cast to FrameLayout, so the layout's top view must be one.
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
 * The view binding of delivery_fee_info, in the shape that the view-binding compiler writes.
 */
public final class DeliveryFeeInfoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView deliveryFeeComposeView;

    private DeliveryFeeInfoBinding(FrameLayout rootView, ComposeView deliveryFeeComposeView) {
        this.rootView = rootView;
        this.deliveryFeeComposeView = deliveryFeeComposeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DeliveryFeeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the flag below decides whether the root is
        // attached.
        View root = inflater.inflate(R.layout.delivery_fee_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DeliveryFeeInfoBinding((FrameLayout) root, root.findViewById(R.id.delivery_fee_compose_view));
    }
}
