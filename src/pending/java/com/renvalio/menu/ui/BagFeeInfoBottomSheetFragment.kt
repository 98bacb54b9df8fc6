/*
 * Shows a bottom sheet explaining the bag fee, with the fee string passed in through fragment
 * arguments. The factory method writes the fee into the arguments bundle, and onCreateView reads
 * it inside a Compose view that is hosted in a view-binding layout. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.menu.R
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import databinding.FragmentBagFeeInfoBottomSheetBinding
import fragmentargs.getBagFee
import fragmentargs.putBagFee
import menucompose.BagFeeInfoContent
import theme.BuyTogetherTheme

internal class BagFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    override var sheetTag: String = ""

    override val backgroundColorRes = R.color.transparent

    private var binding: FragmentBagFeeInfoBottomSheetBinding? = null
    /**
     * Throws if it is read outside the window between onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBagFeeInfoBottomSheetBinding.inflate(inflater, container, false)
        requireBinding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, in step
            // with the binding being cleared.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BuyTogetherTheme {
                    // If there are no arguments or no stored fee, an empty string is shown as the
                    // fee.
                    val fee = arguments?.getBagFee() ?: ""
                    val title = context.getString(R.string.menu_bag_fee_explanation)
                    BagFeeInfoContent(fee, title)
                }
            }
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view hierarchy is not kept by the fragment.
        binding = null
    }

    companion object {

        /**
         * The given string is stored as the bag fee that onCreateView reads back.
         */
        internal fun newInstance(name: String) = BagFeeInfoBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putBagFee(name)
            }
        }
    }
}
