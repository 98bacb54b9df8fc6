/*
 * Inflates all_categories_bottom_sheet and keeps its root FrameLayout and the RecyclerView inside
 * it. Instances are built only through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of all_categories_bottom_sheet, in the shape that the view-binding compiler writes.
 */
public final class AllCategoriesBottomSheetBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private AllCategoriesBottomSheetBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AllCategoriesBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. The view joins the parent in the next step,
        // and only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.all_categories_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // recyclerView is null if the layout has no recycler_view id.
        return new AllCategoriesBottomSheetBinding((FrameLayout) root, root.findViewById(R.id.recycler_view));
    }
}
