/*
 * Turns a launch Intent and saved state into a SplashRedirect, and receives later intents.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Bundle

interface IntentHandler {
       fun onNewIntent(intent: Intent)
       fun handleIntent(intent: Intent, savedInstanceState: Bundle?): SplashRedirect
}
