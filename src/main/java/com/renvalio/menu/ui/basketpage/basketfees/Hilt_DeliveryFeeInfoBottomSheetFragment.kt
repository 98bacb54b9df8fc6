/*
 * When the fragment attaches, fills the delivery-fee sheet's money formatter, feature flag manager
 * and deposit feature. The formatter's currency comes from the market currency resource.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.content.Context
import app.featureflags.ReleaseFeatureFlags
import app.menu2.MenuDisplayDepositFeature
import com.renvalio.app.R
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import java.util.Currency
import money.MoneyFormatter

/** The base that Hilt generates for [DeliveryFeeInfoBottomSheetFragment]: fills its fields when attached. */
abstract class Hilt_DeliveryFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        // super runs first, so the fragment is attached before its fields are set.
        super.onAttach(context)
        (this as DeliveryFeeInfoBottomSheetFragment).apply {
            // Currency.getInstance throws IllegalArgumentException if the resource is not a valid
            // ISO 4217 code.
            moneyFormatter = MoneyFormatter(Currency.getInstance(context.getString(R.string.market_currency_code)))
            featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags)
            // This reads the featureFlagManager set on the line above, so those two lines must
            // stay in this order.
            menuDisplayDepositFeature = MenuDisplayDepositFeature(featureFlagManager)
        }
    }
}
