/*
 * newInstance puts the sheet's flags and fees into the arguments Bundle, and onCreateView reads
 * them back. onAttach builds the money formatter, flag manager and service fee provider from
 * string resources, so all three exist before the view is made. The Compose screen gets all of
 * these and decides which fee sections to show.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.brand.CountryCode
import app.featureflags.ReleaseFeatureFlags
import app.menu.ui.FeeAndChargesScreen
import app.menu2.MenuDisplayDepositFeature
import com.renvalio.app.R
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import displaymodels.DisplayDeliveryInfo
import java.util.Currency
import menu.ui.util.ServiceFeeBodyProvider
import money.MoneyFormatter
import theme.AppTheme

/**
 * The menu's fees and charges sheet: the delivery fee bands, the service fee, the small order fee
 * and the deposit, as far as the menu's service type and the restaurant's fees call for them.
 */
class FeesAndChargesBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    /**
     * Overrides the base sheet's background colour resource with the platform's transparent
     * colour.
     */
    override val backgroundColorRes: Int = android.R.color.transparent

    /**
     * These three are set in onAttach; reading them before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moneyFormatter: MoneyFormatter
    private lateinit var featureFlagManager: FeatureFlagManager
    private lateinit var serviceFeeBodyProvider: ServiceFeeBodyProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Currency.getInstance throws IllegalArgumentException when the resource string is not an
        // ISO 4217 currency code.
        moneyFormatter = MoneyFormatter(Currency.getInstance(context.getString(R.string.market_currency_code)))
        // The same manager instance also backs the MenuDisplayDepositFeature built in
        // onCreateView.
        featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags)
        // When CountryCode.fromString returns null for the resource string, the provider is built
        // for CountryCode.UK.
        serviceFeeBodyProvider = ServiceFeeBodyProvider(
            CountryCode.fromString(context.getString(R.string.payments_country_code)) ?: CountryCode.UK,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws IllegalStateException if the fragment was given no arguments, as
        // when it is created without newInstance.
        val args = requireArguments()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // A boolean key that is missing from the Bundle reads as false, and a missing
                    // delivery fees entry reads as null.
                    FeeAndChargesScreen(
                        displayDeliveryFees = args.getParcelable(ARG_DELIVERY_FEES),
                        moneyFormatter = moneyFormatter,
                        isDeliveryMode = args.getBoolean(ARG_DELIVERY_MODE),
                        hasCollectionServiceFee = args.getBoolean(ARG_COLLECTION_SERVICE_FEE),
                        hasDeliveryServiceFee = args.getBoolean(ARG_DELIVERY_SERVICE_FEE),
                        featureFlagManager = featureFlagManager,
                        menuDisplayDepositFeature = MenuDisplayDepositFeature(featureFlagManager),
                        serviceFeeTalleVik = serviceFeeBodyProvider,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The keys are private, so only newInstance writes these arguments.
         */
        private const val ARG_DELIVERY_FEES = "ARG_DELIVERY_FEES"
        private const val ARG_DELIVERY_MODE = "ARG_DELIVERY_MODE"
        private const val ARG_COLLECTION_SERVICE_FEE = "ARG_COLLECTION_SERVICE_FEE"
        private const val ARG_DELIVERY_SERVICE_FEE = "ARG_DELIVERY_SERVICE_FEE"

        /**
         * Only deliveryFees is taken from displayDeliveryInfo; nothing else in it reaches the
         * sheet.
         */
        fun newInstance(
            displayDeliveryInfo: DisplayDeliveryInfo,
            hasDeliveryMode: Boolean,
            hasCollectionServiceFee: Boolean,
            hasDeliveryServiceFee: Boolean,
        ): FeesAndChargesBottomSheetFragment = FeesAndChargesBottomSheetFragment().apply {
            arguments = Bundle().apply {
                // Values kept in the arguments survive when the framework recreates the fragment,
                // because it restores the arguments.
                putParcelable(ARG_DELIVERY_FEES, displayDeliveryInfo.deliveryFees)
                putBoolean(ARG_DELIVERY_MODE, hasDeliveryMode)
                putBoolean(ARG_COLLECTION_SERVICE_FEE, hasCollectionServiceFee)
                putBoolean(ARG_DELIVERY_SERVICE_FEE, hasDeliveryServiceFee)
            }
        }
    }
}
