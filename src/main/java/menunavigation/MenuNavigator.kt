package menunavigation

import android.app.Activity
import com.renvalio.activebasketfinder.model.BasketFinderResult
import viewmodel.BasketViewModel

/** Opens the menu of the active basket's restaurant, as the finder's view model does. */
class MenuNavigator(private val activity: Activity, private val viewModel: BasketViewModel) {
    fun openMenu(basketFinderResult: BasketFinderResult) = viewModel.navigateToMenu(activity, basketFinderResult)
}
