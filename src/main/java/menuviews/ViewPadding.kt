package menuviews

import android.view.View

/** Sets the padding sides given, keeping the others as they are. */
fun View.setViewPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) = setPadding(left, top, right, bottom)
