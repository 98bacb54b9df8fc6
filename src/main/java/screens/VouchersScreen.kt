package screens

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.privomex.vouchers.composable.VouchersScreenTopLevel
import vouchers.AllCategoriesViewModel

/**
 * The vouchers screen of its own activity, which is no Hilt activity: the screen's view-model
 * lookup is handed the activity's store, where it finds [viewModel], made by the activity's own
 * factory. Back closes the screen. The screen's log-in and create-account buttons open sign-in
 * through [viewModel]; [onShowLoginClicked] and [onStartShoppingClicked] are the activity's ways
 * out for a signed-out customer.
 */
@Composable
fun VouchersScreen(
    viewModel: AllCategoriesViewModel,
    onClose: () -> Unit,
    onShowLoginClicked: () -> Unit,
    onStartShoppingClicked: () -> Unit,
) {
    val store = checkNotNull(LocalViewModelStoreOwner.current).viewModelStore
    val owner = remember(store, viewModel) {
        object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore = store
        }
    }
    BackHandler(onBack = onClose)
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
        VouchersScreenTopLevel()
    }
}
