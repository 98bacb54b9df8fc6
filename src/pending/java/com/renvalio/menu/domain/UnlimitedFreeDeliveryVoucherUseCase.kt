/*
 * Decides whether the unlimited free delivery voucher applies: true only when the summary holds a
 * voucher and the feature check reports enabled. The voucher is checked first, so the feature is
 * not queried without one.
 */
package com.renvalio.menu.domain

import com.renvalio.experiment.fullstack.UnlimitedFreeDeliveryVoucherFeature
import basket.BasketSummary

class UnlimitedFreeDeliveryVoucherUseCase(
    private val unlimitedFreeDeliveryVoucherFeature: UnlimitedFreeDeliveryVoucherFeature
) {
    suspend operator fun invoke(summary: BasketSummary): Boolean {
        return summary.voucher != null && unlimitedFreeDeliveryVoucherFeature.isFeatureEnabledSafe()
    }
}
