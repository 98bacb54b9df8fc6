/*
 * Inflates the active_basket_finder layout and holds its root LinearLayout. It also keeps typed
 * references to the logo, the title, the summary and both buttons, so callers skip repeated view
 * lookups. The constructor is private, so inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of active_basket_finder, in the shape that the view-binding compiler writes.
 */
public final class ActiveBasketFinderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView summaryText;
    public final Button actionButton;
    public final Button dismissButton;

    private ActiveBasketFinderBinding(LinearLayout rootView, ImageView logoImage, TextView titleText, TextView summaryText,
            Button actionButton, Button dismissButton) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.actionButton = actionButton;
        this.dismissButton = dismissButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActiveBasketFinderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, taking layout params from the parent. It is added to the
        // parent only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.active_basket_finder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null for an id missing from the layout, so a field can be null with
        // no error here. The cast expects the layout's top view to be a LinearLayout.
        return new ActiveBasketFinderBinding((LinearLayout) root, root.findViewById(R.id.logo_image), root.findViewById(R.id.title_text),
                root.findViewById(R.id.summary_text), root.findViewById(R.id.action_button), root.findViewById(R.id.dismiss_button));
    }
}
