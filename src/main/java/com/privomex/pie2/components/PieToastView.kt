/*
 * Hosts a toast inside a classic Android view. PieComposeView supplies a ToastModel, and
 * renderContent forwards its snackbar data, modifier, dismiss icon and variant to the PieToast
 * composable. The interaction source passes through remembered before it reaches PieToast.
 */
package com.privomex.pie2.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.privomex.pie2.utils.PieComposeView
import com.privomex.pie2.utils.remembered

public class PieToastView : PieComposeView<ToastModel> {
    public constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(
        context = context,
        attrs = attrs,
        defStyleAttr = defStyleAttr,
    )

    @Composable
    override fun renderContent(model: ToastModel) {
        PieToast(
            snackbarData = model.snackbarData,
            modifier = model.modifier,
            dismissIcon = model.dismissIcon,
            actionInteractionSource = model.interactionSource.remembered,
            variant = model.variant,
        )
    }
}
