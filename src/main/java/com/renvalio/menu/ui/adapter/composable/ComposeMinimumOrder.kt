/*
 * Wraps a minimum-order label and value in a Compose view that classic Android layouts can hold.
 * Assigning either property recomposes Content, which draws MinOrderContainer's row inside
 * AppBottomSheet.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import text.LocalizedText
import bottomsheet.AppBottomSheet

class ComposeMinimumOrder @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Both properties are Compose state, so setting them from view-binding code redraws the row
     * without further calls.
     */
    var label by mutableStateOf<LocalizedText>(LocalizedText.of(""))
    var value by mutableStateOf<LocalizedText>(LocalizedText.of(""))

    @Composable
    override fun Content() {
        AppBottomSheet {
            MinOrderContainer.show(value, label)
        }
    }

}
