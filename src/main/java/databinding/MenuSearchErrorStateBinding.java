/*
 * Wraps the error state view that FragmentMenuSearchBinding.bind finds at error_state. bind casts
 * it to LinearLayout and finds the retry button inside it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of menu_search_error_state, in the shape that the view-binding compiler writes.
 */
public final class MenuSearchErrorStateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout errorContainer;
    public final Button retryButton;

    private MenuSearchErrorStateBinding(LinearLayout rootView, LinearLayout errorContainer, Button retryButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.retryButton = retryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuSearchErrorStateBinding bind(View rootView) {
        LinearLayout container = (LinearLayout) rootView;
        // The container fills both the root and errorContainer, so the two fields are one view,
        // and either one shows or hides the whole error state.
        return new MenuSearchErrorStateBinding(container, container, rootView.findViewById(R.id.retry_button));
    }
}
