/*
 * Builds the dialog around a single content view, inflated from the subclass's layout and also
 * returned as the fragment's view, so the usual view callbacks such as onViewCreated run on the
 * dialog's content. The lifecycle methods are final, so subclasses only choose the layout.
 */
package com.privomex.ui.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import dialogs.DialogBuilder

abstract class JetDialogFragment : DialogFragment() {
    private var contentView: View? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    @SuppressLint("UseGetLayoutInflater")
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        contentView = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null)
        val builder = DialogBuilder(requireContext())
        builder.setView(contentView)
        return builder.create()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the view made in onCreateDialog, which DialogFragment calls before creating the
        // view.
        return contentView
    }

    final override fun getView(): View? {
        return contentView
    }

    final override fun onDestroyView() {
        contentView = null
        super.onDestroyView()
    }
}
