/*
 * Wraps the menu search page, whose root is a CoordinatorLayout, together with its result list,
 * toolbars, basket tray and nested bindings for the empty, error and search toolbar states.
 * inflate only inflates and attaches, then hands the tree to bind. bind does every look-up and
 * builds the nested bindings, so it can also wrap a tree inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of fragment_menu_search, in the shape that the view-binding compiler writes.
 */
public final class FragmentMenuSearchBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout basketCoordinator;
    public final ComposeView basketTrayComposeView;
    public final MenuSearchEmptyStateBinding emptyState;
    public final MenuSearchErrorStateBinding errorState;
    public final RecyclerView searchResultsList;
    public final MenuSearchToolbarBinding searchToolbar;
    public final Toolbar toolbar;

    private FragmentMenuSearchBinding(CoordinatorLayout rootView, ComposeView basketTrayComposeView,
            MenuSearchEmptyStateBinding emptyState, MenuSearchErrorStateBinding errorState,
            RecyclerView searchResultsList, MenuSearchToolbarBinding searchToolbar, Toolbar toolbar) {
        this.rootView = rootView;
        // basketCoordinator is the root itself, not a child, so both fields name the same
        // CoordinatorLayout.
        this.basketCoordinator = rootView;
        this.basketTrayComposeView = basketTrayComposeView;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.searchResultsList = searchResultsList;
        this.searchToolbar = searchToolbar;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching waits for the flag.
        View root = inflater.inflate(R.layout.fragment_menu_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMenuSearchBinding bind(View root) {
        // Each nested bind casts its own view: empty_state and error_state to LinearLayout, and
        // search_toolbar to MenuSearchOverlay. Those layouts must use these types, and root must
        // be a CoordinatorLayout.
        return new FragmentMenuSearchBinding(
            (CoordinatorLayout) root,
            root.findViewById(R.id.basket_tray_compose_view),
            MenuSearchEmptyStateBinding.bind(root.findViewById(R.id.empty_state)),
            MenuSearchErrorStateBinding.bind(root.findViewById(R.id.error_state)),
            root.findViewById(R.id.search_results_list),
            MenuSearchToolbarBinding.bind(root.findViewById(R.id.search_toolbar)),
            root.findViewById(R.id.toolbar)
        );
    }
}
