package icon

import resources.R

/** The theme attributes that views read their colours from. */
object ThemeAttrs {
    val jetColorContainerDefault = R.attr.jetColorContainerDefault
}
