/*
 * Sets the free-delivery pass screen as an activity's Compose content, wrapped in AppScaffold and
 * JetTheme.
 */
package com.privomex.freedelivery.management

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.JetTheme
import freedelivery.management.compose.FreeDeliveryManagementScreen
import dagger.hilt.internal.GeneratedComponentManager
import theme.AppScaffold

/** Shows the free-delivery pass screen as [activity]'s content, within its component. */
fun showFreeDeliveryManagement(activity: ComponentActivity) {
    activity.setContent {
        // An activity that is not a GeneratedComponentManager passes null to AppScaffold instead
        // of failing the cast.
        AppScaffold((activity as? GeneratedComponentManager<*>)?.generatedComponent()) {
            JetTheme { FreeDeliveryManagementScreen() }
        }
    }
}
