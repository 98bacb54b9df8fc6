/*
 * Wraps the empty state view that FragmentMenuSearchBinding.bind finds at empty_state. bind casts
 * it to LinearLayout and looks up the close button inside it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of menu_search_empty_state, in the shape that the view-binding compiler writes.
 */
public final class MenuSearchEmptyStateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button closeButton;
    public final LinearLayout emptyStateContainer;

    private MenuSearchEmptyStateBinding(LinearLayout rootView, Button closeButton, LinearLayout emptyStateContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.emptyStateContainer = emptyStateContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuSearchEmptyStateBinding bind(View rootView) {
        LinearLayout container = (LinearLayout) rootView;
        // The container is passed twice, so rootView and emptyStateContainer are one view; showing
        // or hiding either one affects the whole empty state.
        return new MenuSearchEmptyStateBinding(container, rootView.findViewById(R.id.close_button), container);
    }
}
