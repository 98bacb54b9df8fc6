/*
 * Shows a bottom sheet with a service fee's name as its title and an explanatory body that depends
 * on whether the fee is legally compliant. newInstance writes both values into the arguments
 * Bundle through the `name` and `isLegallyCompliant` Bundle properties, and onViewCreated reads
 * them back into the view binding. The binding exists only between onCreateView and onDestroyView,
 * so any access through requireBinding must stay inside that window.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import menu.ui.util.ServiceFeeBodyProvider
import dagger.hilt.android.AndroidEntryPoint
import databinding.ServiceFeeInfoBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import servicefee.isLegallyCompliant
import servicefee.name
import resources2.MenuStrings
import text.resolve

@AndroidEntryPoint
class ServiceFeeInfoBottomSheetFragment : Hilt_ServiceFeeInfoBottomSheetFragment() {

    /**
     * Nullable so onDestroyView can drop the view references while the fragment instance itself
     * lives on.
     */
    private var binding: ServiceFeeInfoBinding? = null

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val requireBinding: ServiceFeeInfoBinding
        get() = binding!!

    /**
     * Starts empty and is never updated here; the visible title is written straight to the binding
     * in onViewCreated.
     */
    override val titleFlow: MutableStateFlow<String> = MutableStateFlow("")

    override val backgroundColorRes: Int? = android.R.color.transparent

    /**
     * Hilt fills this field when the fragment attaches, so it is ready by the time onViewCreated
     * runs.
     */
    @Inject
    lateinit var serviceFeeTalleVik: ServiceFeeBodyProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServiceFeeInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, as when the fragment is not built through newInstance, the title and
        // body keep their inflated defaults.
        arguments?.let { bundle ->
            with(requireBinding) {
                title.text = bundle.name
                // A compliant fee always shows the fixed string. Otherwise the body is resolved
                // from the injected serviceFeeTalleVik.
                if (bundle.isLegallyCompliant) {
                    body.text = resources.getString(MenuStrings.menu_service_fee_compliant_body)
                } else {
                    body.text = resolve(serviceFeeTalleVik.get(), resources)
                }
            }
        }
    }

    companion object {
        /**
         * Keeping the values in arguments rather than fields lets a fragment recreated by the
         * system rebuild the same content.
         */
        fun newInstance(name: String, legallyCompliant: Boolean): ServiceFeeInfoBottomSheetFragment {
            return ServiceFeeInfoBottomSheetFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.name = name
                    bundle.isLegallyCompliant = legallyCompliant
                }
            }
        }
    }
}
