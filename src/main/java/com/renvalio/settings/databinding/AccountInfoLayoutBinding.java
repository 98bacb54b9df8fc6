/*
 * Inflates account_info_layout and wraps its root LinearLayout as a ViewBinding; the constructor
 * is private, so inflate is how an instance is made.
 */
package com.renvalio.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/**
 * The view binding of account_info_layout, in the shape that the view-binding compiler writes.
 */
public final class AccountInfoLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    private AccountInfoLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding the view by hand makes inflate return the new root
        // instead of the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AccountInfoLayoutBinding((LinearLayout) root);
    }
}
