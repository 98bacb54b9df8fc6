/*
 * Hosts the notification preferences screen inside the app theme; back reports a cancelled result
 * and closes the activity.
 */
package com.renvalio.notificationprefs.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import preferences.NotificationPrefsContent
import theme.AppTheme

internal class NotificationPreferencesActivity: BaseNotificationPreferencesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Keyed on the activity, the same callback instance survives recompositions.
                val onBackClicked = remember(this) {
                    {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
                NotificationPrefsContent(onBackClicked)
            }
        }
    }
}
