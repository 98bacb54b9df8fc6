/*
 * Wraps the inflated deposit info layout. inflate builds the tree, finds its compose view and
 * passes both to the private constructor, so callers reach the view through a field rather than a
 * search. The root is cast to FrameLayout, so the layout must have one at its top.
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
 * The view binding of deposit_info, in the shape that the view-binding compiler writes.
 */
public final class DepositInfoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView depositInfoComposeView;

    private DepositInfoBinding(FrameLayout rootView, ComposeView depositInfoComposeView) {
        this.rootView = rootView;
        this.depositInfoComposeView = depositInfoComposeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DepositInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached even when the flag is set, so it is added to parent
        // exactly once, below.
        View root = inflater.inflate(R.layout.deposit_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DepositInfoBinding((FrameLayout) root, root.findViewById(R.id.deposit_info_compose_view));
    }
}
