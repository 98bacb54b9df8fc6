/*
 * Top bar for the management screen that shows the given title and a back action, which finishes
 * the hosting activity.
 */
package freedelivery.management.compose

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.TopBarNavigation.BackNavigation
import com.privomex.pie.components.TopBarContent.TitleContent.RegularTitle
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.utils.Action
import resources.R

@Composable
fun FreeDeliveryManagementToolbar(brandPlusName: String) {
    val activity: Activity? = LocalActivity.current
    val navText = stringResource(R.string.unlimited_free_delivery_up_button_cd)

    // The lambda is keyed on the activity, so it is rebuilt only when the activity changes. With
    // no activity in composition, the click does nothing.
    val onNavigationClicked: () -> Unit = remember(activity) { { activity?.finish() } }

    PieTopAppBar(
        navigation = BackNavigation(
            action = Action(
                label = navText,
                onClick = onNavigationClicked,
            ),
        ),
        content = RegularTitle(title = brandPlusName),
    )
}
