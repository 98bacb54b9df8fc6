package preferences

import Jp.NotificationScreen
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** The notification preferences on their own, as the activity shows them; back leaves through [onBackClicked]. */
@Composable
fun NotificationPrefsContent(onBackClicked: () -> Unit) {
    BackHandler(onBack = onBackClicked)
    NotificationScreen()
}
