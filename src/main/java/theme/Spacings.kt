package theme

import androidx.compose.ui.unit.Dp

/**
 * The spacing scale of the theme in dp values, provided through StableIdKey.localSpacings().
 * AppSpacings holds the values.
 */
interface Spacings {
    val zero: Float
    val xxs: Float
    val xs: Float
    val s: Float
    val m: Float
    val ml: Float
    val l: Float
    val xl: Float
    val xxl: Float
    val xxxl: Float
    val huge: Float
    val giant: Float
}

/** The dp value of a spacing step. */
fun spacing(value: Dp): Float = value.value
