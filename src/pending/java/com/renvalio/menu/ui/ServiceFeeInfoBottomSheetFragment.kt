/*
 * Shows a service fee information sheet built with plain view binding rather than Compose.
 * newInstance stores a fee name in the arguments through putServiceFeeName. onCreateView only
 * inflates the layout; onViewCreated then writes the stored name and the description text into the
 * existing views.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvalio.utilities.text.resolve
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import javax.inject.Inject
import menuargs.getServiceFeeName
import menuargs.putServiceFeeName
import menubinding.FragmentServiceFeeInfoBinding
import servicefee.ServiceFeeCountryConfig

class ServiceFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    private var _binding: FragmentServiceFeeInfoBinding? = null
    /**
     * Reading binding throws outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Its get() result is resolved against resources to produce the description text.
     */
    @Inject lateinit var serviceFeeTalleVik: ServiceFeeCountryConfig

    override var title: String = ""
        /**
         * Only this class can assign the title; the shown code never does, so it stays empty.
         */
        private set

    /**
     * Injection happens before super.onAttach so serviceFeeTalleVik is set before later
     * callbacks; the cast throws if the host is not MenuActivity.
     */
    override fun onAttach(context: Context) {
        (activity as MenuActivity).menuComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentServiceFeeInfoBinding.inflate(inflater, container, false)
        // No text is set here, because that happens in onViewCreated once the view exists.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field releases the destroyed view.
        _binding = null
    }

    override val backgroundColor: Int = designsystem.R.color.transparent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the name label keeps its layout text, but the description is still
        // filled.
        arguments?.let {
            binding.serviceFeeName.text = it.getServiceFeeName()
        }
        binding.serviceFeeDescription.text = serviceFeeTalleVik.get().resolve(resources)
    }

    companion object {
        /**
         * The name travels in the arguments bundle, so it is still available to onViewCreated when
         * the fragment is recreated.
         */
        fun newInstance(name: String) = ServiceFeeInfoBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putServiceFeeName(name)
            }
        }
    }
}
