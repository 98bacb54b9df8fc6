/*
 * Shows a calorie-intake message in a RecyclerView row by setting Compose content on the held
 * ComposeView; each bind replaces that content with the given string resource and the separator
 * flag fixed at construction, inside AppBottomSheet.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import bottomsheet.AppBottomSheet
import widget.CalorieIntakeMessage

class CalorieIntakeMessageViewHolder(
    private val compose: ComposeView,
    private val showSeparator: Boolean
) : LandingPageViewHolder(compose) {

    fun bind(@StringRes messageStringId: Int) {
        compose.setContent {
            AppBottomSheet {
                CalorieIntakeMessage(messageStringId, showSeparator)
            }
        }
    }
}
