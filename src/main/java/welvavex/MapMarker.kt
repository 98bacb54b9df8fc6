/*
 * Draws a map pin marker in a 112dp-tall column centered horizontally: a tinted pin shape with the
 * given icon drawn over it, and a small bordered dot beneath. The background tint colors both the
 * pin and the dot's border, while the icon tint colors the icon and fills the dot.
 */
package welvavex

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import orders.R
import theme.HiPieTheme

@Composable
internal fun MapMarker(
    @DrawableRes icon: Int,
    backgroundTint: Color,
    modifier: Modifier = Modifier,
    iconTint: Color = HiPieTheme.colors.markerIcon,
) {
    Column(
        modifier = modifier.height(112.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Box draws its children in order, so the pin background comes first and the icon is
        // painted over it.
        Box {
            // Both icons pass a null content description, so accessibility services treat the
            // marker as decorative.
            Icon(
                painterResource(id = R.drawable.order_pin_background),
                contentDescription = null,
                tint = backgroundTint,
            )
            // Padding comes before size here, so 6dp on each side around the 28dp icon gives a
            // 40dp area inside the pin.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = iconTint,
                modifier = Modifier.padding(6.dp).size(28.dp),
            )
        }
        // Small dot below the pin
        Box(
            modifier =
                Modifier
                    .padding(top = 3.dp)
                    .border(width = 2.dp, color = backgroundTint, shape = CircleShape)
                    .size(10.dp)
                    .background(color = iconTint, shape = CircleShape),
        )
    }
}
