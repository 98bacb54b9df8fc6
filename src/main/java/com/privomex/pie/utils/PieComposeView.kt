/*
 * View base that hosts Compose content, showing nothing until a model arrives and then rendering
 * it inside JetTheme. updateModel writes into Compose state, so each call recomposes Content,
 * which hands the current model to the subclass's renderContent.
 */
package com.privomex.pie.utils

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.JetTheme

abstract class PieComposeView<in M : TagContent> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var model: M? by mutableStateOf<M?>(null)

    @Composable
    override fun Content() {
        // Copied to a local because a delegated property cannot be smart-cast to non-null.
        val currentModel = model
        if (currentModel != null) {
            JetTheme {
                renderContent(model = currentModel)
            }
        }
    }

    @Composable
    abstract fun renderContent(model: M)

    fun updateModel(model: M) {
        this.model = model
    }
}
