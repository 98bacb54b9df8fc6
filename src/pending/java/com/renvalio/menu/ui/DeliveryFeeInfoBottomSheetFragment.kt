/*
 * Shows a bottom sheet that explains delivery fees. The companion factory puts an optional
 * DisplayDeliveryFees parcelable into the arguments bundle, and onCreateView reads it back.
 * onCreateView then builds a UI model from that value, the injected formatter, the feature flag
 * manager and the deposit feature, and renders it in a Compose view with a basket icon.
 * Dependencies are injected in onAttach before super.onAttach, so they are set before onCreateView
 * uses them.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import feeinfo.DeliveryFeeInfoSheet
import feeinfo.FeeIcon
import feeinfo.buildDeliveryFeeInfo
import javax.inject.Inject
import menubinding.FragmentDeliveryFeeInfoBinding
import menufeature.MenuDisplayDepositFeature
import menuresources.R
import moneyformat.MoneyFormatter
import theme.BottomSheetContent

class DeliveryFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    /**
     * These lateinit fields are filled by injectDependencies; reading them before onAttach throws.
     */
    @Inject lateinit var moneyFormatter: MoneyFormatter
    @Inject lateinit var menuDisplayDepositFeature: MenuDisplayDepositFeature
    @Inject lateinit var featureFlagManager: FeatureFlagManager

    private var _binding: FragmentDeliveryFeeInfoBinding? = null
    /**
     * Reading binding throws a NullPointerException outside the window between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * The title starts empty and is only filled with the localized text once onCreateView runs.
     */
    override var title: String = ""

    override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDeliveryFeeInfoBinding.inflate(inflater, container, false)
        title = this.resources.getString(R.string.delivery_fee)

        // The value is null if the arguments are missing or newInstance was given null, and that
        // null is passed on to buildDeliveryFeeInfo.
        val deliveryInfo = arguments?.getParcelable<DisplayDeliveryFees>(ARG_DELIVERY_INFO)

        binding.composeView.apply {
            // The composition is disposed with the view tree's lifecycle, which matches the
            // binding being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BottomSheetContent {
                    // buildDeliveryFeeInfo runs inside the composable content, so it is called
                    // again on every recomposition of this sheet.
                    DeliveryFeeInfoSheet(
                        uiModel = buildDeliveryFeeInfo(
                            deliveryInfo = deliveryInfo,
                            moneyFormatter = moneyFormatter,
                            featureFlagManager = featureFlagManager,
                            null,
                            null,
                            null,
                            resources = resources,
                            menuDisplayDepositFeature = menuDisplayDepositFeature,
                        ),
                        icon = FeeIcon.BASKET,
                    )
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field drops the reference to the destroyed view hierarchy while the
        // fragment itself may live on.
        _binding = null
    }

    /**
     * The cast fails with an exception if the host activity is not a MenuActivity.
     */
    private fun injectDependencies() {
        (activity as MenuActivity).menuComponent().inject(this)
    }

    override val backgroundColor: Int = designsystem.R.color.transparent

    companion object {
        private const val ARG_DELIVERY_INFO = "ARG_DELIVERY_INFO"

        /**
         * A null argument is stored as-is, so the sheet is then built from null delivery info.
         */
        fun newInstance(displayDeliveryFees: DisplayDeliveryFees?): DeliveryFeeInfoBottomSheetFragment {
            val fragment = DeliveryFeeInfoBottomSheetFragment()
            val args = Bundle()
            args.putParcelable(ARG_DELIVERY_INFO, displayDeliveryFees)
            fragment.arguments = args

            return fragment
        }
    }
}
