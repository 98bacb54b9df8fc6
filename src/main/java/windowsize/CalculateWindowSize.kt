package windowsize

import android.app.Activity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The width of the activity's window. */
fun calculateWindowSize(activity: Activity): Dp = activity.resources.configuration.screenWidthDp.dp
