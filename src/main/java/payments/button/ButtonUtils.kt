package payments.button

import androidx.compose.material.LocalContentColor
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable

/**
 * This is a helper for buttons to keep the ripple color the same wrt the text color and not the
 * surface.
 */
@Composable
fun createButtonRippleConfiguration(): RippleConfiguration =
    RippleConfiguration(
        color = LocalContentColor.current,
        rippleAlpha = RippleAlpha(.4f, .4f, .4f, .4f)
    )
