/*
 * Wraps the search toolbar view that FragmentMenuSearchBinding.bind finds at search_toolbar; bind
 * casts it to MenuSearchOverlay.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import menuviews.MenuSearchOverlay;

/**
 * The view binding of menu_search_toolbar, in the shape that the view-binding compiler writes.
 */
public final class MenuSearchToolbarBinding implements ViewBinding {
    private final MenuSearchOverlay rootView;
    public final MenuSearchOverlay searchOverlay;

    private MenuSearchToolbarBinding(MenuSearchOverlay rootView, MenuSearchOverlay searchOverlay) {
        this.rootView = rootView;
        this.searchOverlay = searchOverlay;
    }

    @Override
    public MenuSearchOverlay getRoot() {
        return rootView;
    }

    public static MenuSearchToolbarBinding bind(View rootView) {
        MenuSearchOverlay searchOverlay = (MenuSearchOverlay) rootView;
        // The same overlay serves as both root and searchOverlay, and nothing is looked up inside
        // it.
        return new MenuSearchToolbarBinding(searchOverlay, searchOverlay);
    }
}
