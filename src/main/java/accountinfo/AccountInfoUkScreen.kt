package accountinfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.utils.Action
import settings.R
import theme.ThemeValues

/**
 * The UK form of the account info: the personal details are managed on the website, which the
 * button opens in the default browser.
 */
@Composable
fun AccountInfoUkScreen(
    launchInDefaultBrowser: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize().testTag("account_info_uk_screen"),
        containerColor = ThemeValues.colors.background,
        topBar = {
            pieAppBar(
                NavigationAction.Back(Action(stringResource(R.string.account_info_go_back), onBack)),
                TopBarComponent.AppBar.RegularAppBar(stringResource(R.string.title_account_info)),
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(ThemeValues.spacings.medium)) {
            Text(stringResource(R.string.account_info_uk_body), style = ThemeValues.typography.body, color = ThemeValues.colors.content)
            pieButtonWithLabel(label = stringResource(R.string.account_info_uk_open_website), onClick = launchInDefaultBrowser)
        }
    }
}
