package illustrations

/** The illustrations that the order's details show. */
object Illustrations {
    val img_pie_courier_using_app_2_large = R.drawable.img_pie_courier_using_app_2_large
    val img_pie_celebrate_6_large = R.drawable.img_pie_celebrate_6_large
}
