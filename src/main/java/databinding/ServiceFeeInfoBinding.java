/*
 * Wraps the inflated service fee info layout, a LinearLayout with a title and a body text. inflate
 * builds the tree, looks up both texts and passes them with the root to the private constructor,
 * so callers fill the texts through fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of service_fee_info, in the shape that the view-binding compiler writes.
 */
public final class ServiceFeeInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView body;

    private ServiceFeeInfoBinding(LinearLayout rootView, TextView title, TextView body) {
        this.rootView = rootView;
        this.title = title;
        this.body = body;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ServiceFeeInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives the root its layout params; the flag alone decides whether the root is
        // added.
        View root = inflater.inflate(R.layout.service_fee_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ServiceFeeInfoBinding((LinearLayout) root, root.findViewById(R.id.title), root.findViewById(R.id.body));
    }
}
