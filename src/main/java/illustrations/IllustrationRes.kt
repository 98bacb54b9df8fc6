package illustrations

import com.renvalio.app.R

/** The design system's illustrations, by the names the code reads them under. */
object IllustrationRes {
    val img_pie_courier_using_app_3_large: Int = R.drawable.img_pie_courier_using_app_3_large
    val img_pie_order_on_its_way_2_small: Int = R.drawable.img_pie_order_on_its_way_2_small
    val img_pie_unlocked_1_small: Int = R.drawable.img_pie_unlocked_1_small
}
