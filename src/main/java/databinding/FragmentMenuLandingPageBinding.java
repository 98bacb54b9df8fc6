/*
 * Wraps the inflated menu landing page so its app bar, toolbar, compose views, category bar, list
 * and basket tray are fields. inflate builds the tree, casts its root to FrameLayout and passes it
 * to the private constructor, which looks each view up once. The category bar is wrapped in a
 * nested LayoutCategoryBarBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.renvalio.app.R;

/**
 * The view binding of fragment_menu_landing_page (the menu's landing page), in the shape that the
 * view-binding compiler writes.
 */
public final class FragmentMenuLandingPageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CoordinatorLayout menuContent;
    public final AppBarLayout appBarLayout;
    public final Toolbar menuToolbar;
    public final ComposeView tordeVexCompose;
    public final ComposeView menuSearchBar;
    public final LayoutCategoryBarBinding categoryBar;
    public final RecyclerView menuRecyclerView;
    public final FrameLayout basketTrayContainer;
    public final ComposeView basketTrayCompose;

    private FragmentMenuLandingPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.menuContent = rootView.findViewById(R.id.menu_content);
        this.appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        this.menuToolbar = rootView.findViewById(R.id.menu_toolbar);
        this.tordeVexCompose = rootView.findViewById(R.id.torde_vex_compose);
        this.menuSearchBar = rootView.findViewById(R.id.menu_search_bar);
        // LayoutCategoryBarBinding.bind casts category_bar to LinearLayout and finds its list and
        // view-all text inside it. Those two are therefore reached through categoryBar, not from
        // the root.
        this.categoryBar = LayoutCategoryBarBinding.bind(rootView.findViewById(R.id.category_bar));
        this.menuRecyclerView = rootView.findViewById(R.id.menu_recycler_view);
        this.basketTrayContainer = rootView.findViewById(R.id.basket_tray_container);
        this.basketTrayCompose = rootView.findViewById(R.id.basket_tray_compose);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuLandingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is not attached here, so a true flag adds it to parent once, on the next line.
        View root = inflater.inflate(R.layout.fragment_menu_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMenuLandingPageBinding((FrameLayout) root);
    }
}
