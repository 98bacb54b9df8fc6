package com.renvalio.menu.ui.depositinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.depositinfo.composable.DepositInfoScreen
import app.theme.JetTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import web.LaunchInDefaultBrowser

/**
 * What the deposit on a product's container is (the market's text, with its deposit return
 * scheme's link where it has one), opened from the item selector's deposit line; its view model
 * comes from the app's view-model factory.
 */
class DepositInfoFragment : BottomSheetDialogFragment() {

    private val viewModel: DepositInfoViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.linkToOpen.observe(viewLifecycleOwner) { LaunchInDefaultBrowser().launch(requireContext(), it) }
        return ComposeView(inflater.context).apply {
            setContent {
                JetTheme {
                    DepositInfoScreen(viewModel, onCloseScreen = ::dismiss)
                }
            }
        }
    }

    companion object {
        fun newInstance() = DepositInfoFragment()
    }
}
