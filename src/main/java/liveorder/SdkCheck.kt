package liveorder

import android.os.Build

object SdkCheck {
    /**
     * The live order work runs as a special-use foreground service, which came in Android 14.
     */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
