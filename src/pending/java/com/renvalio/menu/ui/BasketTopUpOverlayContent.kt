/*
 * Shows the basket top-up banner inside a bottom sheet, reusing the banner content so a tap
 * dispatches the same event.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import bottomsheet.AppBottomSheet
import com.renvalio.menu.model.BasketTopUp

class BasketTopUpOverlayContent(
    val basketTopUp: BasketTopUp,
    val fragment: MenuCategoryFragment
) {

    @Composable
    fun content() {
        // All sheet options keep their defaults.
        AppBottomSheet {
            BasketTopUpBannerContent(basketTopUp, fragment).content()
        }
    }
}
