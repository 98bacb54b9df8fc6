package icons

import work.notification.R

/**
 * App icons that notifications show.
 */
object IconDrawableIds {
    val ic_status_bar_je: Int = R.drawable.ic_status_bar_je
}
