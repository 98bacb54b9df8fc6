/*
 * Maps each role in PieColorScheme to a rounded-corner shape, with corner radii running from
 * square at 0 dp up to fully pill-shaped.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes : PieColorScheme {

    /**
     * These overrides are getters because the private shapes are declared further down. A plain
     * initializer here would run before those fields are set and read null.
     */
    override val brand: RoundedCornerShape
        get() = extraSmallShape

    override val error: RoundedCornerShape
        get() = mediumShape

    override val formOff: RoundedCornerShape
        get() = smallShape

    override val onBrand: RoundedCornerShape
        get() = extraLargeShape

    override val onError: RoundedCornerShape
        get() = largeShape

    override val onFormOff: RoundedCornerShape
        get() = fullShape

    /**
     * A 0 dp radius leaves the corners square.
     */
    private val extraSmallShape = RoundedCornerShape(0.dp)

    private val smallShape = RoundedCornerShape(4.dp)

    private val mediumShape = RoundedCornerShape(8.dp)

    private val largeShape = RoundedCornerShape(12.dp)

    private val extraLargeShape = RoundedCornerShape(16.dp)

    // 50% corners: fully pill-shaped
    private val fullShape = RoundedCornerShape(50)


}
