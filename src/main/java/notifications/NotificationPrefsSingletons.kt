/*
 * Keeps the notification preferences destination content in one object-held lambda that the graph
 * registration reuses.
 */
package notifications

import Ip.FallbackScreen
import Jp.NotificationScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import yp.ApplyScreenConfig
import yp.ScreenConfig

internal object NotificationPrefsSingletons {
    /**
     * Shows NotificationScreen only when LocalTopLevelScreenProvider supplies a value; when it is
     * null, FallbackScreen is shown instead.
     */
    val notificationPrefsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ApplyScreenConfig(ScreenConfig.Mode.Flag(true))
        LocalTopLevelScreenProvider.current?.let { NotificationScreen() } ?: FallbackScreen()
    }
}
