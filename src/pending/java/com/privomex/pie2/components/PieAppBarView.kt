package com.privomex.pie2.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.privomex.pie2.utils.PieComposeView

class PieAppBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PieComposeView<AppBarModel>(context, attrs, defStyleAttr) {

    @Composable
    override fun renderContent(model: AppBarModel) {
        pieAppBar(
            action = model.navigationControl,
            mode = model.mode,
            modifier = model.modifier,
            scrollBehavior = AppBarScrollBehavior.createDefault(model.mode, model.variant),
            variant = model.variant,
            actions = model.actions,
        )
    }

}
