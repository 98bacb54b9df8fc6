package windowsize

import android.app.Activity

/** The width class of the screen an activity has (the Material window size classes). */
enum class DeviceSize {
    Compact,
    Medium,
    Expanded,
}

fun deviceSize(activity: Activity): DeviceSize {
    val widthDp = activity.resources.configuration.screenWidthDp
    return when {
        widthDp < 600 -> DeviceSize.Compact
        widthDp < 840 -> DeviceSize.Medium
        else -> DeviceSize.Expanded
    }
}
