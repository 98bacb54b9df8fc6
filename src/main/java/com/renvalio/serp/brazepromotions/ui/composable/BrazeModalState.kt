package com.renvalio.serp.brazepromotions.ui.composable

import domain.VerticalId
import app.serp.model.DisplayPromoBannerModal

/**
 * A null promoBannerModal means no bottom sheet is shown for this state.
 */
data class BrazeModalState(
    val promoBannerModal: DisplayPromoBannerModal?,
    val currentVerticalId: VerticalId,
)
