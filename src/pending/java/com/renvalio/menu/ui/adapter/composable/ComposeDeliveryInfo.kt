/*
 * Shows a delivery-fee or delivery-benefit line in a Compose view hosted by classic layouts.
 * Content resolves the label and value, and draws nothing unless DeliveryInfo.hasDeliveryFee
 * accepts the resolved label. Otherwise it picks the benefit container or the plain fee container
 * inside AppBottomSheet.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.AppTheme
import text.FeeTextResolver
import text.LocalizedText
import ui.AppBottomSheet

class ComposeDeliveryInfo @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * These three are plain fields, not Compose state. Changing them after display takes effect
     * only when label, value or showDeliveryInfoIcon next triggers recomposition.
     */
    var hasDeliveryBenefit = false
    var jetPlusExclusiveOfferVisibleFeatureEnabled = false
    var deliveryInfoClickListener: () -> Unit = {}
    var label by mutableStateOf<LocalizedText>(LocalizedText.of(""))
    var value by mutableStateOf<LocalizedText>(LocalizedText.of(""))
    var showDeliveryInfoIcon by mutableStateOf(true)

    @Composable
    override fun Content() {
        // Resolved once per composition and shared by the fee check and whichever container is
        // drawn.
        val resolvedLabel = FeeTextResolver.resolve(label)
        val resolvedValue = FeeTextResolver.resolve(value)
        // The gate tests the resolved label, not the value.
        if (DeliveryInfo.hasDeliveryFee(resolvedLabel)) {
            AppBottomSheet {
                if (hasDeliveryBenefit) {
                    // Only the benefit container gets end padding of the theme gap and the
                    // exclusive-offer flag.
                    val modifier = Modifier.padding(
                        end = AppTheme.dimensions().spacing().gap()
                    )
                    DeliveryInfo.showBenefitContainer(
                        info = resolvedValue,
                        tag = resolvedLabel,
                        showDeliveryInfoIcon = showDeliveryInfoIcon,
                        exclusiveOfferVisibleFeatureEnabled = jetPlusExclusiveOfferVisibleFeatureEnabled,
                        deliveryInfoClickListener = deliveryInfoClickListener,
                        modifier = modifier
                    )
                } else DeliveryInfo.showDeliveryFeeContainer(
                    info = resolvedValue,
                    tag = resolvedLabel,
                    showDeliveryInfoIcon = showDeliveryInfoIcon,
                    deliveryInfoClickListener = deliveryInfoClickListener
                )
            }
        }
    }
}
