/*
 * Hosts Compose content inside an Android view. bindModel stores a model in Compose state, and
 * Content then draws renderContent with that model inside StableIdKey.ProvideTheme. Until a model
 * is bound, nothing is drawn.
 */
package com.privomex.pie2.utils

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import theme.StableIdKey

abstract class PieComposeView<M : EmptyMarkerOne>
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AbstractComposeView(context, attrs, defStyleAttr) {
        private var model: M? by mutableStateOf<M?>(null)

        @Composable
        override fun Content() {
            // Copied to a local so the null check can smart-cast it, since a delegated property
            // cannot be smart-cast.
            val model = model

            if (model != null) {
                StableIdKey.ProvideTheme {
                    renderContent(model)
                }
            }
        }

        fun bindModel(model: M) {
            this.model = model
        }

        @Composable
        abstract fun renderContent(model: M)
    }
