package res

import com.renvalio.app.R

/** The strings of the assistant's full-menu card. */
object string {
    val assistant_view_full_menu: Int get() = R.string.assistant_view_full_menu
}
