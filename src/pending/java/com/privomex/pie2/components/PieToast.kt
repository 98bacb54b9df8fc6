package com.privomex.pie2.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.Modifier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.privomex.pie2.utils.Action
import y.m_2

internal class PieToast(
    parent: ViewGroup,
    content: PieToastView,
) : BaseTransientBottomBar<PieToast>(parent, content, NO_OP_CALLBACK) {
    companion object {
        fun make(
            view: View,
            message: String,
        ): Builder {
            // Throws IllegalArgumentException when no CoordinatorLayout or FrameLayout encloses
            // the view.
            val parent = findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found for the toast. Please provide a valid parent view."
            )
            return Builder(parent, message)
        }

        /**
         * Walks up from the view. The first CoordinatorLayout found wins, then the activity
         * content frame. Otherwise it returns the last other FrameLayout seen, which is the
         * outermost one, or null.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            var current = view
            var fallback: ViewGroup? = null
            do {
                if (current is CoordinatorLayout) return current
                else if (current is FrameLayout) {
                    if (current.id == android.R.id.content) return current
                    else fallback = current
                }
                if (current != null) {
                    val parent = current.parent
                    // The walk stops at the root, whose parent is not a View.
                    current = if (parent is View) parent else null
                }
            } while (current != null)
            return fallback
        }

        /**
         * Content animations are no-ops here; only the bar's own animation runs.
         */
        private val NO_OP_CALLBACK =
            object : ContentViewCallback {
                override fun animateContentIn(delay: Int, duration: Int) {
                }

                override fun animateContentOut(delay: Int, duration: Int) {
                }
            }

        data class Builder(
            private val parent: ViewGroup,
            private val message: String,
        ) {
            private var variant: ToastVariant = ToastVariant.Tone.Neutral
            private var action: Action? = null
            private var actionIcon: m_2? = null
            private var dismissAction: Action? = null
            private var dismissIcon: m_2? = null
            private var modifier: Modifier = Modifier
            /**
             * In BaseTransientBottomBar, 0 equals LENGTH_LONG. -1 is short, -2 is indefinite, and
             * positive values are milliseconds.
             */
            private var duration: Int = 0

            fun setDuration(duration: Int) = apply { this.duration = duration }
            fun setAction(action: Action) = apply { this.action = action }
            fun setDismissAction(action: Action) = apply { this.dismissAction = action }
            fun setVariant(variant: ToastVariant) = apply { this.variant = variant }

            /**
             * Each call creates a new view and a new PieToast and binds the model. It returns the
             * toast and does not call show() on it.
             */
            fun show(): PieToast {
                val context = parent.context
                val toastView = PieToastView(context)
                val pieToast = PieToast(parent, toastView).apply {
                    setDuration(this@Builder.duration)
                    // Clears the bar's default background.
                    view.background = null
                }
                toastView.bind(
                    ToastModel(
                        snackbarData =
                        object : SnackbarData {
                            override val visuals: SnackbarVisuals =
                                object : SnackbarVisuals {
                                    override val actionLabel: String? = action?.label
                                    override val message: String = this@Builder.message
                                    override val withDismissAction: Boolean = true
                                    // The Compose side never times out. Hiding is governed by the
                                    // duration set on the bar.
                                    override val duration: SnackbarDuration = SnackbarDuration.Indefinite
                                }

                            // The toast is dismissed before the caller's action runs. dismiss()
                            // does the same for the dismiss action.
                            override fun performAction() =
                                pieToast.dismiss().also { action?.onClick?.invoke() }

                            override fun dismiss() =
                                pieToast.dismiss().also { dismissAction?.onClick?.invoke() }
                        },
                        modifier = modifier,
                        actionIcon = actionIcon,
                        closeAction =
                        dismissAction?.let { CloseAction.Close(it.label, dismissIcon) }
                            ?: CloseAction.None,
                        variant = variant,
                    )
                )
                return pieToast
            }
        }
    }
}
