/*
 * Renders the landing page's colophon section by forwarding the display data, brand string,
 * optional email and three click callbacks to colophonSection inside AppBottomSheet.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import colophon.DisplayColophon
import com.renvalio.widgets.composable.colophonSection
import designsystem.AppBottomSheet

class ColophonViewHolder(
    private val compose: ComposeView
) : LandingPageViewHolder(compose) {

    fun bindColophon(
        displayColophon: DisplayColophon,
        brandResourceString: String,
        infoEmail: String?,
        onEuCommissionLinkClickListener: (String) -> Unit,
        onSendEmailClickListener: (String) -> Unit,
        onLearnMoreClickListener: (String) -> Unit
    ) {
        // Each bind replaces the view's composition, and the callbacks pass through unchanged, so
        // clicks reach the caller with whatever String colophonSection supplies.
        compose.setContent {
            AppBottomSheet {
                colophonSection(
                    coloProfo = displayColophon,
                    brandResourceString = brandResourceString,
                    infoEmail = infoEmail,
                    onEuCommissionLinkClickListener = onEuCommissionLinkClickListener,
                    onSendEmailClickListener = onSendEmailClickListener,
                    onLearnMoreClickListener = onLearnMoreClickListener
                )
            }
        }
    }
}
