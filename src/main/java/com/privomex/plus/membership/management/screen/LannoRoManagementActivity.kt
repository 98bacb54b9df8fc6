/*
 * Shows the membership management navigation host inside a bottom sheet with a visible swipe
 * handle, and draws the window edge to edge.
 */
package com.privomex.plus.membership.management.screen

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import bottomsheet.AppBottomSheet
import com.privomex.plus.membership.management.screen.composable.LannoRoManagementNavHost

internal class LannoRoManagementActivity : LannoRoManagementBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so edge to edge is in place before any base setup
        // runs.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            AppBottomSheet(isSwipeHandleVisible = true) {
                LannoRoManagementNavHost()
            }
        }
    }
}
