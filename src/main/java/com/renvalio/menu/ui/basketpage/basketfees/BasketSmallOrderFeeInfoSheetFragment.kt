/*
 * Shows a small-order-fee explanation sheet with a close action. newInstance puts the fee label in
 * the arguments under a private key. onCreateView fills the Compose view only when that key is
 * present. Without the key, the inflated layout is returned with no content set.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import com.renvalio.widgets.composable.SmallOrderFeeInfoBottomSheet
import databinding.BasketSmallOrderFeeInfoBinding
import kotlinx.coroutines.flow.MutableStateFlow
import theme.AppTheme

class BasketSmallOrderFeeInfoSheetFragment : SmoothBottomSheetDialogFragment() {

    private var _binding: BasketSmallOrderFeeInfoBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override val backgroundColorRes: Int = android.R.color.transparent
    override val titleState: MutableStateFlow<String> = MutableStateFlow("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BasketSmallOrderFeeInfoBinding.inflate(inflater, container, false)
        // A missing or null string skips setContent entirely, so the sheet shows no body rather
        // than an empty label.
        arguments?.getString(TAG_SMALL_ORDER_FEE_VALUE)?.let { feeValue ->
            binding.composeView.apply {
                // Ties disposal of the composition to the fragment's view lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        // onClose calls dismiss(), so the composable's close action closes this
                        // sheet.
                        SmallOrderFeeInfoBottomSheet(
                            label = feeValue,
                            onClose = { dismiss() }
                        )
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy because the fragment object may outlive its view.
        _binding = null
    }

    companion object {
        /**
         * The key is private, so newInstance is the only way to supply the fee label.
         */
        private const val TAG_SMALL_ORDER_FEE_VALUE = "TAG_SMALL_ORDER_FEE_VALUE"

        fun newInstance(feeValue: String): BasketSmallOrderFeeInfoSheetFragment {
            return BasketSmallOrderFeeInfoSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(TAG_SMALL_ORDER_FEE_VALUE, feeValue)
                }
            }
        }
    }
}
