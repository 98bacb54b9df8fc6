/*
 * Starts the rewards UI. After the shared setup and edge-to-edge, it sets Compose content that
 * wraps RewardsScreen in AppScaffold, passing the component that requireComponent finds for this
 * activity.
 */
package com.privomex.rewards.screen

import activityhelpers.HiltActivity
import activityhelpers.requireComponent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import setup.ActivitySetup
import theme.AppScaffold

class RewardsActivity: AppCompatActivity(), HiltActivity {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Shared activity setup, run before edge-to-edge and the base onCreate
        ActivitySetup.prepare(this)
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContent {
            // The component lookup runs during composition, not during onCreate itself.
            AppScaffold(component = requireComponent(this)) {
                RewardsScreen()
            }
        }
    }
}
