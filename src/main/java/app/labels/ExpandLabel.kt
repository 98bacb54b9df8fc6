package app.labels

import com.renvalio.menu.R

/** The link under a clipped text: "Show more" while collapsed, "Show less" once expanded. */
object ExpandLabel {
    fun labelFor(isExpanded: Boolean): Int =
        if (isExpanded) R.string.product_details_show_less else R.string.product_details_show_more
}
