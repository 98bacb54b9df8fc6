/*
 * Shows deposit information whose title, extra title and description come from an injected text
 * config. The two title entries are resolved to strings with FeeTextResolver before composition,
 * while the description is passed through as stored. Hilt injects the config before onCreateView.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import config.DepositInfoTextConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.DepositInfoBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import text.FeeTextResolver
import theme.AppTheme
import ui.basketfees.DepositInfo

@AndroidEntryPoint(SmoothBottomSheetDialogFragment::class)
class DepositInfoBottomSheetFragment : Hilt_DepositInfoBottomSheetFragment() {

    @Inject
    lateinit var depositInfoTextConfig: DepositInfoTextConfig
    private var _binding: DepositInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it elsewhere throws.
     */
    private val binding get() = _binding!!

    override val backgroundColorRes: Int = android.R.color.transparent
    override val titleState: MutableStateFlow<String> = MutableStateFlow("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DepositInfoBinding.inflate(inflater, container, false)
        binding.depositInfoComposeView.apply {
            // The config is read with get() once per field, and each title entry is resolved
            // against the ComposeView's resources. The composition therefore receives fixed
            // strings computed at view creation.
            val titleText = FeeTextResolver.resolve(depositInfoTextConfig.get().title, resources)
            val additionalTitleText = FeeTextResolver.resolve(
                depositInfoTextConfig.get().additionalData,
                resources
            )
            val description = depositInfoTextConfig.get().description
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    DepositInfo(titleText, additionalTitleText, description)
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view.
        _binding = null
    }

    companion object
}
