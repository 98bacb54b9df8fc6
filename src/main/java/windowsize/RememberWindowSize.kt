package windowsize

import android.app.Activity
import androidx.compose.runtime.Composable
import window.calculateWindowSize

/** The window size class of [activity]'s current window, for a sheet to lay itself out for. */
@Composable
fun rememberWindowSize(activity: Activity) = calculateWindowSize(activity)
