package menuresources

import resources.R

/** The menu screens' drawables that their views name. */
object MenuResources {
    /** The fade laid over a horizontal list while more of it lies past its end. */
    val horizontal_category_gradient = R.drawable.horizontal_category_gradient
}
