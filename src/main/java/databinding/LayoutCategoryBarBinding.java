/*
 * Wraps an already inflated category bar, as FragmentMenuLandingPageBinding does for its
 * category_bar view. bind casts the view to LinearLayout and looks up the categories list and the
 * view-all text inside it. There is no inflate, so this binding only wraps a tree that another
 * layout has built.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of layout_category_bar (the menu's sticky category bar), in the shape that the
 * view-binding compiler writes; its root is the bar's layout.
 */
public final class LayoutCategoryBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout categoryBarLayout;
    public final RecyclerView categoriesRecyclerView;
    public final TextView viewAllCategories;

    private LayoutCategoryBarBinding(LinearLayout rootView, RecyclerView categoriesRecyclerView, TextView viewAllCategories) {
        this.rootView = rootView;
        // The bar's layout is the root itself, so both fields name one view.
        this.categoryBarLayout = rootView;
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.viewAllCategories = viewAllCategories;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCategoryBarBinding bind(View root) {
        return new LayoutCategoryBarBinding(
            (LinearLayout) root,
            root.findViewById(R.id.categories_recycler_view),
            root.findViewById(R.id.view_all_categories));
    }
}
