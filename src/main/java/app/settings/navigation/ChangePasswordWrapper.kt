/*
 * Renders the change-password screen as a full-width Scaffold. Its top bar carries a back action
 * and the change-password title, and its body is the view-binding content from
 * ChangePasswordWrapperComposables. Scaffold passes the body PaddingValues that cover the top bar
 * and the system bar insets. That content applies them as padding, so the inflated layout sits
 * below the bar and clear of the system bars.
 */
package app.settings.navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.privomex.pie2.components.NavigationAction.Back as BackAction
import com.privomex.pie2.components.TopBarComponent.AppBar.RegularAppBar
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import settings.R
import theme.ThemeValues

@Composable
fun ChangePasswordWrapper(navController: NavController) {
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("TAG_SETTINGS_SCREEN_SCAFFOLD"),
        topBar = {
            val homeAction = Action(stringResource(R.string.change_password_go_back), {
                // The back action pops this destination off the NavController's back stack, which
                // returns to the previous screen.
                navController.popBackStack()
            })
            pieAppBar(
                action = BackAction(action = homeAction),
                mode = RegularAppBar(
                    title = stringResource(accounterror.R.string.title_change_password)
                ),
            )
        },
        containerColor = ThemeValues.colors.background,
        contentWindowInsets = WindowInsets.systemBars,
        content = ChangePasswordWrapperComposables.changePasswordContent
    )
}
