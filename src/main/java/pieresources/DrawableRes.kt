package pieresources

import com.renvalio.app.R

/** The PIE illustrations of the checkout's error screen. */
object DrawableRes {
    val img_pie_app_down_1_large: Int = R.drawable.img_pie_app_down_1_large
}
