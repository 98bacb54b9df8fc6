/*
 * Inflates bag_fee_info and holds its root FrameLayout along with the ComposeView inside it that
 * hosts Compose content.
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
 * The view binding of bag_fee_info, in the shape that the view-binding compiler writes.
 */
public final class BagFeeInfoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ComposeView bagFeeComposeView;

    private BagFeeInfoBinding(FrameLayout rootView, ComposeView bagFeeComposeView) {
        this.rootView = rootView;
        this.bagFeeComposeView = bagFeeComposeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and adds the view to the parent only on request. It then looks up
     * bag_fee_compose_view, which is null if that id is absent from the layout.
     */
    public static BagFeeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bag_fee_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BagFeeInfoBinding((FrameLayout) root, root.findViewById(R.id.bag_fee_compose_view));
    }
}
