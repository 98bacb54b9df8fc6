package plusassets

import com.privomex.plus.membership.management.R

/** The Plus membership's own drawables by name. */
object PlusDrawableIds {
    val plus_3d_house: Int get() = R.drawable.plus_3d_house
}
