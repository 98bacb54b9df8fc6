/*
 * Hosts the drone information bottom sheet, using a view-binding layout whose ComposeView holds
 * the Compose sheet content. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated fills the ComposeView once it exists. The try action reports
 * ToDroneNeedToKnowEvent to the MenuViewModel shared with the host activity, so that event is
 * handled outside this sheet.
 */
package com.renvalio.menu.ui

import databinding.WhyChooseDroneBinding
import sheet.AppBottomSheet
import windowsize.rememberWindowSize
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.basket.event.ToDroneNeedToKnowEvent
import app.menu.ui.WhyChooseDroneScreen
import com.renvalio.menu.viewmodel.MenuViewModel

@AndroidEntryPoint
class WhyChooseDroneBottomSheetFragment : Hilt_WhyChooseDroneBottomSheetFragment() {

    private var binding: WhyChooseDroneBinding? = null
    /**
     * The view model is scoped to the activity, so this is the same MenuViewModel instance that
     * other fragments of that activity get through activityViewModels.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    /**
     * This is valid only between onCreateView and onDestroyView. Access outside that window fails
     * with a NullPointerException from the !! operator.
     */
    private val requireBinding: WhyChooseDroneBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = WhyChooseDroneBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the binding does not outlive its view while the fragment instance
        // is kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.whyChooseDroneSheetCompose.apply {
            setContent {
                val activity = requireActivity()
                AppBottomSheet(
                    windowSize = rememberWindowSize(activity),
                ) {
                    // The sheet's button dispatches its event before dismissing. Closing the
                    // sheet only dismisses it.
                    WhyChooseDroneScreen(
                        onDismiss = {
                            dismiss()
                        },
                        onTryDroneClicked = {
                            viewModel.dispatchUiEvent(
                                event = ToDroneNeedToKnowEvent,
                            )
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    companion object
}
