/*
 * Maps Plus illustration names to drawable ids. Each entry is a getter, so the R field is read on
 * every access rather than stored. The object holds no state, and callers pass these ids wherever
 * a drawable resource is expected.
 */
package pieillustrations

/** The design system's Plus illustrations by name. */
object PieIllustrationIds {
    val img_pie_jetplus_cashback: Int get() = R.drawable.img_pie_jetplus_cashback
    val img_pie_jetplus_enhanced_customer_services: Int get() = R.drawable.img_pie_jetplus_enhanced_customer_services
    val img_pie_jetplus_exclusive_offers_1: Int get() = R.drawable.img_pie_jetplus_exclusive_offers_1
    val img_pie_jetplus_exclusive_offers_2: Int get() = R.drawable.img_pie_jetplus_exclusive_offers_2
    val img_pie_jetplus_exclusive_partnerships: Int get() = R.drawable.img_pie_jetplus_exclusive_partnerships
    val img_pie_jetplus_free_delivery: Int get() = R.drawable.img_pie_jetplus_free_delivery
    /**
     * The free euro and exclusive offers illustrations come in numbered variants, and each variant
     * is its own drawable.
     */
    val img_pie_jetplus_free_euro_1: Int get() = R.drawable.img_pie_jetplus_free_euro_1
    val img_pie_jetplus_free_euro_2: Int get() = R.drawable.img_pie_jetplus_free_euro_2
    val img_pie_jetplus_free_pound: Int get() = R.drawable.img_pie_jetplus_free_pound
    val img_pie_jetplus_lanralia: Int get() = R.drawable.img_pie_jetplus_lanralia
    val img_pie_jetplus_savings: Int get() = R.drawable.img_pie_jetplus_savings
    val img_pie_jetplus_stampcard: Int get() = R.drawable.img_pie_jetplus_stampcard
    val img_pie_jetplus_voucher: Int get() = R.drawable.img_pie_jetplus_voucher
    /**
     * Unlike the entries above, this drone image is not a Plus illustration; qc.PieImageIds has a
     * property with the same name.
     */
    val img_pie_drone_stay_inside_small: Int get() = R.drawable.img_pie_drone_stay_inside_small
}
