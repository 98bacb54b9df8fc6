/*
 * Wraps PieTag in a PieComposeView so it can be used as an Android View, passing each TagModel
 * field straight through to PieTag.
 */
package com.privomex.pie.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.privomex.pie.utils.PieComposeView

class PieTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PieComposeView<TagModel>(context, attrs, defStyleAttr) {

    @Composable
    override fun renderContent(model: TagModel) {
        PieTag(
            label = model.label,
            modifier = model.modifier,
            action = model.action,
            enabled = model.enabled,
            icon = model.icon,
            interactionSource = model.interactionSource,
            size = model.size,
            variant = model.variant
        )
    }
}
