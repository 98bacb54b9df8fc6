/*
 * Inflates active_basket_finder_indicator. It exposes the root FrameLayout both as the root and as
 * basketFinderHolder, and holds the BasketIndicatorView found inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.renvalio.activebasketfinder.ui.BasketIndicatorView;
import com.renvalio.app.R;

/**
 * The view binding of active_basket_finder_indicator, in the shape that the view-binding compiler writes.
 */
public final class ActiveBasketFinderIndicatorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout basketFinderHolder;
    public final BasketIndicatorView basketIndicator;

    private ActiveBasketFinderIndicatorBinding(FrameLayout rootView, BasketIndicatorView basketIndicator) {
        this.rootView = rootView;
        // The holder is the root itself, so both fields point at one FrameLayout, and changes
        // through either affect the same view.
        this.basketFinderHolder = rootView;
        this.basketIndicator = basketIndicator;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActiveBasketFinderIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.active_basket_finder_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Only the indicator is looked up; the holder needs no lookup because it is the root.
        return new ActiveBasketFinderIndicatorBinding((FrameLayout) root, root.findViewById(R.id.basket_indicator));
    }
}
