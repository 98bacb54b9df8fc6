package com.renvalio.orders.ui.orderdetails.composable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager

/**
 * Raises the hosting activity's window to full brightness and keeps the screen on while a code is
 * shown (true), or hands brightness back to the system and lets the screen sleep (false). A
 * context with no activity behind it changes nothing.
 */
internal fun Context.setActivityBrightness(enableBrightness: Boolean) {
    var current: Context = this
    while (current is ContextWrapper && current !is Activity) current = current.baseContext
    val window = (current as? Activity)?.window ?: return
    window.attributes = window.attributes.apply { screenBrightness = if (enableBrightness) 1f else -1f }
    if (enableBrightness) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

/** The same brightness switch under the name the code-brightness flag's disposal uses. */
internal fun Context.setScreenBrightnessFlag(enableBrightness: Boolean) = setActivityBrightness(enableBrightness)
