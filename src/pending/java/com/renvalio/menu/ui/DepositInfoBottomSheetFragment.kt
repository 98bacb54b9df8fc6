/*
 * Shows a deposit information bottom sheet whose title, description and footer come from the
 * injected DepositInfoTextConfig. onAttach injects the config through the host MenuActivity's
 * component before super.onAttach. onCreateView then inflates the binding, reads the texts from
 * the config and hands them to a Compose DepositInfoBody.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.utilities.text.resolve
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import depositinfo.DepositInfoTextConfig
import feeinfo.DepositInfoBody
import javax.inject.Inject
import menubinding.FragmentDepositInfoBinding
import theme.BottomSheetContent

class DepositInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    @Inject lateinit var depositInfoTextConfig: DepositInfoTextConfig

    private var _binding: FragmentDepositInfoBinding? = null
    /**
     * Reading binding throws outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override var title: String = ""
        /**
         * Only this class can assign the title.
         */
        private set

    override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentDepositInfoBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // This local title shadows the overridden title property, which keeps its empty
            // initial value. The title and description are resolved here, outside setContent, so
            // each is resolved once per view creation rather than on every recomposition.
            val title = depositInfoTextConfig.get().title.resolve(resources)
            val description = depositInfoTextConfig.get().description.resolve(resources)
            // The footer is passed to DepositInfoBody as-is, without being resolved against
            // resources.
            val footer = depositInfoTextConfig.get().footer

            // The composition is disposed together with the view tree's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BottomSheetContent {
                    DepositInfoBody(
                        title = title,
                        description = description,
                        footer = footer,
                    )
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field releases the destroyed view.
        _binding = null
    }

    /**
     * The cast throws if the host is not a MenuActivity.
     */
    private fun injectDependencies() {
        (activity as MenuActivity).menuComponent().inject(this)
    }

    override val backgroundColor: Int = designsystem.R.color.transparent

    companion object
}
