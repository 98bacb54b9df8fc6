/*
 * Hosts a Compose screen inside a view-based fragment and renders the cross-sell state held by the
 * activity-scoped MenuViewModel. The view binding is created in onCreateView and cleared in
 * onDestroyView. The composable observes crossSellScreenState as LiveData, so the UI redraws
 * whenever the view model posts a new state. Image loading and dismissal are passed down as
 * function references rather than handled here.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CheckoutVouchersFeature.CrossSellScreen
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.CrossSellBottomSheetBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import theme.AppTheme

@AndroidEntryPoint
class CrossSellBottomSheetFragment : Hilt_CrossSellBottomSheetFragment() {
    private var binding: CrossSellBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is non-null only
     * between those two calls.
     */
    private val currentBinding: CrossSellBottomSheetBinding
        get() = binding!!
    private val queryState: MutableStateFlow<String> = MutableStateFlow("")
    private val viewModel: MenuViewModel by activityViewModels()

    @Inject
    lateinit var imageProvider: DishImageProvider

    override fun getBackgroundColorRes(): Int? = android.R.color.transparent

    @Composable
    private fun CrossSellBottomSheetScreen(
        viewModel: MenuViewModel,
        imageProvider: DishImageProvider,
        dismiss: () -> Unit
    ) {
        // Renders nothing until the LiveData holds a value, because a null state skips the
        // CrossSellScreen call.
        val crossSellScreenState = viewModel.crossSellScreenState.observeAsState().value
        crossSellScreenState?.let {
            CrossSellScreen(
                crossSell = it,
                loadImage = imageProvider::dishImageUri,
                dismiss = dismiss,
            )
        }
    }

    override fun getQueryState(): MutableStateFlow<String> {
        return queryState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrossSellBottomSheetBinding.inflate(inflater, container, false)
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the inflated view hierarchy be released while the fragment
        // instance itself stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentBinding.composeView.apply {
            // Disposes the composition together with the view's lifecycle owner, so it does not
            // outlive the view that onDestroyView drops.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CrossSellBottomSheetScreen(
                        viewModel = viewModel,
                        imageProvider = imageProvider,
                        dismiss = ::dismiss
                    )
                }
            }
        }
    }

    companion object
}
