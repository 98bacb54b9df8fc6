/*
 * Shows a bottom sheet explaining the small-order fee, with the fee value passed as a string
 * argument. newInstance stores the value under a private key, and onCreateView reads it back to
 * fill a Compose view inside a view-binding layout. The content includes a callback that closes
 * the sheet. The binding is held only while the view exists.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import basketcompose.SmallOrderFeeInfo
import com.renvalio.menu.R
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import databinding.FragmentBasketSmallOrderFeeInfoSheetBinding
import theme.BuyTogetherTheme

internal class BasketSmallOrderFeeInfoSheetFragment : SmoothBottomSheetDialogFragment() {

    override var sheetTag: String = ""

    override val backgroundColorRes = R.color.transparent

    private var binding: FragmentBasketSmallOrderFeeInfoSheetBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBasketSmallOrderFeeInfoSheetBinding.inflate(inflater, container, false)

        // When the fee argument is missing, no Compose content is set and only the inflated layout
        // root is returned.
        arguments?.getString(TAG_SMALL_ORDER_FEE_VALUE)?.let { fee ->
            requireBinding.composeView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                setContent {
                    BuyTogetherTheme {
                        // The close action from the content dismisses this sheet.
                        SmallOrderFeeInfo(fee) { dismiss() }
                    }
                }
            }
        }

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding after the view is destroyed, so requireBinding throws if it is used
        // later.
        binding = null
    }

    internal companion object {

        /**
         * Bundle key shared by newInstance and onCreateView, so both must use this same constant.
         */
        private const val TAG_SMALL_ORDER_FEE_VALUE = "TAG_SMALL_ORDER_FEE_VALUE"

        internal fun newInstance(feeValue: String) = BasketSmallOrderFeeInfoSheetFragment().apply {
            arguments = Bundle().apply {
                putString(TAG_SMALL_ORDER_FEE_VALUE, feeValue)
            }
        }
    }
}
