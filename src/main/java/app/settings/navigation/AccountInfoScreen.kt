/*
 * Shows the account info page as a Scaffold on the theme background color, with a regular app bar
 * titled from the account UI resources and a back action that pops one entry off the given
 * NavHostController's stack. The body is whatever accountInfoContent supplies, and it receives the
 * Scaffold's inner padding.
 */
package app.settings.navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import accountinfo.R
import accountui.R as AccountErrorR
import theme.ThemeValues

@Composable
fun AccountInfoScreen(navController: NavHostController) {
    // Setting contentWindowInsets to safeDrawing adds system bar and display cutout insets to the
    // padding handed to the content, so the body has to apply that padding or it draws under them.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("TAG_SETTINGS_SCREEN_SCAFFOLD"),
        containerColor = ThemeValues.colors.background,
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            pieAppBar(
                action = NavigationAction.Back(Action(
                    label = stringResource(id = R.string.account_info_go_back),
                    onClick = {
                        navController.popBackStack()
                    },
                )),
                mode = TopBarComponent.AppBar.RegularAppBar(
                    title = stringResource(id = AccountErrorR.string.title_account_info)
                ),
            )
        },
        content = AccountInfoWrapperComposables.accountInfoContent
    )
}
