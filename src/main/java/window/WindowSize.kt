package window

import android.app.Activity
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

/** The size class of the activity's window, recalculated as the window changes. */
@Composable
fun calculateWindowSize(activity: Activity): WindowSizeClass = calculateWindowSizeClass(activity)
