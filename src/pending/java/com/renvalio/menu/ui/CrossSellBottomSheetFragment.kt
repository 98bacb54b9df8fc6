/*
 * Shows a cross-sell bottom sheet whose content comes from a CrossSellViewModel. That view model
 * lives in the hosting activity's store and is built through a saved-state factory that wraps the
 * injected MenuViewModelFactory. Dependencies are injected from the activity's menu component in
 * onAttach. After that, onViewCreated sets up a Compose view that observes the view model's screen
 * state and passes it to the cross-sell screen. Dismissal is wired back to this fragment.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.menu.R
import com.renvalio.menu.viewmodel.CrossSellViewModel
import com.renvalio.menu.viewmodel.MenuViewModelFactory
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import databinding.FragmentCrossSellBottomSheetBinding
import javax.inject.Inject
import menucompose.CrossSellScreen
import theme.BuyTogetherTheme

internal class CrossSellBottomSheetFragment : SmoothBottomSheetDialogFragment() {

    override var sheetTag: String = ""

    override val backgroundColorRes = R.color.transparent

    private var binding: FragmentCrossSellBottomSheetBinding? = null
    private val requireBinding get() = binding!!

    /**
     * The factory provider lambda reads this lazily, so it must be injected before viewModel is
     * first read.
     */
    @Inject lateinit var menuViewModelFactory: MenuViewModelFactory

    // Shared with the hosting activity's ViewModelStore
    private val viewModel: CrossSellViewModel by createViewModelLazy(
        CrossSellViewModel::class,
        ViewModelStoreProvider(this),
        CreationExtrasProvider(null, this),
        SavedStateViewModelFactoryProvider(this) { menuViewModelFactory },
    )

    @Inject lateinit var imageProvider: ImageProvider

    private fun injectDependencies() {
        // Throws a cast exception if this sheet is hosted by any activity other than MenuActivity.
        val activity = activity as MenuActivity
        activity.menuComponent().crossSellFragmentFactory(this)
    }

    override fun onAttach(context: Context) {
        // Runs first in onAttach, so imageProvider and the factory are set before the view
        // callbacks use them.
        injectDependencies()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCrossSellBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Compose content is set only after the view is created, and it reads viewModel, which
        // first creates the view model here.
        requireBinding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BuyTogetherTheme {
                    // Passes the fragment's dismiss as the screen's close action.
                    CrossSellBottomSheetScreen(viewModel, imageProvider, ::dismiss)
                }
            }
        }
    }

    @Composable
    private fun CrossSellBottomSheetScreen(
        viewModel: CrossSellViewModel,
        imageProvider: ImageProvider,
        onDismiss: () -> Unit,
    ) {
        // The state is null until the LiveData first emits a value, and nothing is drawn until
        // then.
        val screenState by viewModel.crossSellScreenState.observeAsState()
        // The image provider's dishImageUri is handed over as the way to resolve dish images.
        screenState?.let { state ->
            CrossSellScreen(state, imageProvider::dishImageUri, onDismiss = onDismiss)
        }
    }

    companion object
}
