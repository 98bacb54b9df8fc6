/*
 * Inflates basket_substitutions. Unlike the sibling bindings, it looks up its ComposeView in the
 * constructor from the root instead of receiving it from inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/** The view binding of basket_substitutions (the sheet's compose view), in the shape that the view-binding compiler writes. */
public final class BasketSubstitutionsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private BasketSubstitutionsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Because the lookup happens here, the constructor needs an already inflated root.
        // composeView is null when the layout has no compose_view id.
        this.composeView = rootView.findViewById(R.id.compose_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BasketSubstitutionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.basket_substitutions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BasketSubstitutionsBinding((FrameLayout) root);
    }
}
