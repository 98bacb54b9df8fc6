package windowsize

import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

/** How wide the activity's window is: a phone's compact width, a medium one, or an expanded one. */
enum class WindowWidthClass { Compact, Medium, Expanded }

/** The width class of [activity]'s window, recalculated as the window changes. */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun calculateWindowWidthClass(activity: Activity): WindowWidthClass =
    when (calculateWindowSizeClass(activity).widthSizeClass) {
        WindowWidthSizeClass.Compact -> WindowWidthClass.Compact
        WindowWidthSizeClass.Medium -> WindowWidthClass.Medium
        else -> WindowWidthClass.Expanded
    }
