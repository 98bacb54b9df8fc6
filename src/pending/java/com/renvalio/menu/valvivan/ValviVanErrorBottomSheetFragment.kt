package com.renvalio.menu.valvivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.GroupOrderingErrorBinding
import designsystem.AppBottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import app.basket.ValviVanError

@AndroidEntryPoint
class ValviVanErrorBottomSheetFragment : BaseBottomSheetFragment() {

    override val backgroundColorRes: Int? = android.R.color.transparent
    override val titleFlow: MutableStateFlow<String> = MutableStateFlow("")

    companion object {
        fun create(error: ValviVanError) =
            ValviVanErrorBottomSheetFragment().apply {
                // The error travels in arguments so it survives fragment recreation; the key must
                // match the one read in onViewCreated.
                arguments = bundleOf("extra_group_ordering_error" to error)
            }
    }

    /**
     * Shared with the host activity, not scoped to this sheet.
     */
    private val viewModel: MenuViewModel by activityViewModels()
    private var _binding: GroupOrderingErrorBinding? = null
    private val binding: GroupOrderingErrorBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GroupOrderingErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here; binding throws after
        // this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without create(), since no error argument exists then.
        val error: ValviVanError =
            arguments?.getParcelable<ValviVanError>("extra_group_ordering_error")!!

        binding.composeView.setContent {
            AppBottomSheet {
                ValviVanErrorScreen(
                    error = error,
                    viewModel = viewModel,
                    onDismiss = ::dismiss
                )
            }
        }
    }
}
