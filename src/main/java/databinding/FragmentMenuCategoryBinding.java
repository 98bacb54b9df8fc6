/*
 * Wraps the inflated menu category page so each of its views, from the toolbar and titles to the
 * list and the basket tray, is a field. inflate builds the tree, casts its root to FrameLayout and
 * hands it to the private constructor, which runs every look-up once. The info message block is
 * wrapped in its own LayoutInfoMessageBinding, so its text is reached through that nested binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of fragment_menu_category (one menu category page), in the shape that the
 * view-binding compiler writes.
 */
public final class FragmentMenuCategoryBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CoordinatorLayout basketCoordinator;
    public final Toolbar categoryToolbar;
    public final ComposeView menuSearchBar;
    public final TextView parentCategoryTitle;
    public final TextView categoryTitle;
    public final TextView categoryDescription;
    public final TextView categoryOfferText;
    public final TextView itemsCount;
    public final ComposeView exclusiveOfferComposeView;
    public final ComposeView subCategoriesComposeView;
    public final LayoutInfoMessageBinding infoMessageLayout;
    public final RecyclerView categoryRecyclerView;
    public final ComposeView basketTrayComposeView;

    /**
     * All look-ups run here, straight after inflation, so the fields stay fixed for the life of
     * the binding.
     */
    private FragmentMenuCategoryBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.basketCoordinator = rootView.findViewById(R.id.basket_coordinator);
        this.categoryToolbar = rootView.findViewById(R.id.category_toolbar);
        this.menuSearchBar = rootView.findViewById(R.id.menu_search_bar);
        this.parentCategoryTitle = rootView.findViewById(R.id.parent_category_title);
        this.categoryTitle = rootView.findViewById(R.id.category_title);
        this.categoryDescription = rootView.findViewById(R.id.category_description);
        this.categoryOfferText = rootView.findViewById(R.id.category_offer_text);
        this.itemsCount = rootView.findViewById(R.id.items_count);
        this.exclusiveOfferComposeView = rootView.findViewById(R.id.exclusive_offer_compose_view);
        this.subCategoriesComposeView = rootView.findViewById(R.id.sub_categories_compose_view);
        // The included block is handed to LayoutInfoMessageBinding.bind, which casts it to
        // FrameLayout and looks up its text inside it. So info_message_layout must be rooted in a
        // FrameLayout.
        this.infoMessageLayout = LayoutInfoMessageBinding.bind(rootView.findViewById(R.id.info_message_layout));
        this.categoryRecyclerView = rootView.findViewById(R.id.category_recycler_view);
        this.basketTrayComposeView = rootView.findViewById(R.id.basket_tray_compose_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends its layout params to the root without adopting it.
        View root = inflater.inflate(R.layout.fragment_menu_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMenuCategoryBinding((FrameLayout) root);
    }
}
