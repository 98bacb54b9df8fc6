package bottomsheet

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.fragment.app.FragmentActivity

/** The activity that the sheets of a screen's content open over, for that content to read. */
class ActivityBottomSheetHost private constructor(val activity: FragmentActivity) {
    companion object {
        fun create(activity: FragmentActivity): ActivityBottomSheetHost = ActivityBottomSheetHost(activity)
    }
}

/** The host that [designsystem.AppBottomSheet] gives its content; null outside one. */
val LocalActivityBottomSheetHost = staticCompositionLocalOf<ActivityBottomSheetHost?> { null }
