package windowsize

import android.app.Activity
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

/** The size class of [activity]'s window, recalculated when its configuration changes. */
@Composable
fun rememberWindowSize(activity: Activity): WindowSizeClass = calculateWindowSizeClass(activity)
