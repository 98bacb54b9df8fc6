/*
 * Shows a bag-fee info bottom sheet whose header is a name passed in through the fragment
 * arguments. newInstance stores the name in a Bundle, and onCreateView reads it back into a
 * Compose view hosted in the inflated layout. The binding lives only between onCreateView and
 * onDestroyView.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import args.BagFeeInfoArguments
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import databinding.BagFeeInfoBinding
import kotlinx.coroutines.flow.MutableStateFlow
import theme.AppTheme
import ui.basketfees.BagFeeInfo

class BagFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    private var _binding: BagFeeInfoBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override val backgroundColorRes: Int = android.R.color.transparent
    override val titleState: MutableStateFlow<String> = MutableStateFlow("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BagFeeInfoBinding.inflate(inflater, container, false).apply {
            bagFeeComposeView.apply {
                // Disposes the composition with the fragment's view lifecycle rather than when the
                // window detaches.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        // If there are no arguments, the lookup yields null and orEmpty turns it
                        // into an empty header.
                        val formattedBagFee = arguments?.let { BagFeeInfoArguments.getName(it) }.orEmpty()
                        BagFeeInfo(headerText = formattedBagFee)
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, so dropping the binding releases the
        // destroyed views.
        _binding = null
    }

    companion object {
        /**
         * The name goes into arguments so it is restored if the framework recreates the fragment.
         */
        fun newInstance(name: String): BagFeeInfoBottomSheetFragment {
            return BagFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    BagFeeInfoArguments.putName(this, name)
                }
            }
        }
    }
}
