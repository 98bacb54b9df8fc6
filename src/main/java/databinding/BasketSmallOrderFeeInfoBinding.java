/*
 * Inflates basket_small_order_fee_info and gives typed access to its root FrameLayout and to the
 * ComposeView with the id compose_view.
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
 * The view binding of basket_small_order_fee_info, in the shape that the view-binding compiler writes.
 */
public final class BasketSmallOrderFeeInfoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private BasketSmallOrderFeeInfoBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BasketSmallOrderFeeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the root by hand keeps the two steps apart, so
        // attachToParent alone decides whether the view joins the parent.
        View root = inflater.inflate(R.layout.basket_small_order_fee_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new BasketSmallOrderFeeInfoBinding((FrameLayout) root, root.findViewById(R.id.compose_view));
    }
}
