/*
 * Shows a delivery-fee breakdown sheet for the basket. Its fee data arrives as a Parcelable
 * argument, and Hilt supplies its money formatter, deposit feature and feature flags. onCreateView
 * sets the sheet title to the localized delivery-fee string. It then builds the fee state inside
 * the composition and renders it with the basket tab. The view binding is held only between
 * onCreateView and onDestroyView.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.basket.DisplayDeliveryFees
import app.menu.ui.MenuTab
import app.menu.ui.DeliveryFeeView
import app.menu.ui.rememberDeliveryFeesState
import app.menu2.MenuDisplayDepositFeature
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.DeliveryFeeInfoBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import money.MoneyFormatter
import resources2.MenuStrings
import theme.AppTheme

/**
 * Hilt generates the Hilt_ base class, which extends SmoothBottomSheetDialogFragment. It injects
 * the lateinit fields on attach, so they are set before onCreateView runs.
 */
@AndroidEntryPoint(SmoothBottomSheetDialogFragment::class)
class DeliveryFeeInfoBottomSheetFragment : Hilt_DeliveryFeeInfoBottomSheetFragment() {

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var menuDisplayDepositFeature: MenuDisplayDepositFeature

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager
    private var _binding: DeliveryFeeInfoBinding? = null
    /**
     * Throws outside the view's lifetime; _binding is null before inflation and after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override val backgroundColorRes: Int = android.R.color.transparent
    override val titleState: MutableStateFlow<String> = MutableStateFlow("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DeliveryFeeInfoBinding.inflate(inflater, container, false).apply {
            deliveryFeeComposeView.apply {
                // The title is replaced, not appended, each time the view is created. It is
                // qualified with the fragment because a bare resources inside the ComposeView's
                // apply would resolve to the view's.
                titleState.update {
                    this@DeliveryFeeInfoBottomSheetFragment.resources.getString(MenuStrings.delivery_fee)
                }
                // This is null when newInstance was given null, and that null is forwarded
                // unchanged to rememberDeliveryFeesState.
                val displayDeliveryFees = arguments?.getParcelable<DisplayDeliveryFees>(ARG_DELIVERY_INFO)
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        // The three unnamed nulls fill, by position, the parameters after
                        // featureFlagManager. Here resources resolves to the ComposeView's, the
                        // innermost receiver.
                        val state = rememberDeliveryFeesState(
                            displayDeliveryFees = displayDeliveryFees,
                            moneyFormatter = moneyFormatter,
                            featureFlagManager = featureFlagManager,
                            null,
                            null,
                            null,
                            resources = resources,
                            menuDisplayDepositFeature = menuDisplayDepositFeature,
                        )
                        // The tab argument tells DeliveryFeeView it is shown from the basket
                        // rather than another menu tab.
                        DeliveryFeeView(state, tab = MenuTab.BASKET)
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view tree is not kept alive by the fragment.
        _binding = null
    }

    companion object {
        private const val ARG_DELIVERY_INFO = "ARG_DELIVERY_INFO"

        fun newInstance(displayDeliveryFees: DisplayDeliveryFees?): DeliveryFeeInfoBottomSheetFragment {
            return DeliveryFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // putParcelable accepts a null value, so a null fee object round-trips as
                    // null.
                    putParcelable(ARG_DELIVERY_INFO, displayDeliveryFees)
                }
            }
        }
    }
}
