/*
 * Supplies the Spacings scale as Float values, each computed once by spacing() from a dp amount.
 */
package theme

import androidx.compose.ui.unit.dp

object AppSpacings : Spacings {

    /**
     * Declaration order is not size order. By dp the scale runs zero 0, xxs 2, xs 4, s 8, m 12, ml
     * 16, l 24, xl 32, xxl 40, xxxl 56, huge 64, giant 80.
     */
    override val huge: Float = spacing(64.dp)

    override val xs: Float = spacing(4.dp)

    override val xxs: Float = spacing(2.dp)

    override val xxl: Float = spacing(40.dp)

    override val xxxl: Float = spacing(56.dp)

    override val xl: Float = spacing(32.dp)

    override val zero: Float = spacing(0.dp)

    override val giant: Float = spacing(80.dp)


    override val ml: Float = spacing(16.dp)

    override val m: Float = spacing(12.dp)

    override val l: Float = spacing(24.dp)


    override val s: Float = spacing(8.dp)

}
