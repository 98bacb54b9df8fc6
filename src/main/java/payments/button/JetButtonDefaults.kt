/*
 * Supplies button styling looked up per size and per type: content padding, minimum width and
 * height, icon sizes and spacing, colors and text style. Most lookups are keyed by ButtonSize.
 * buttonColors and iconSize also branch on ButtonType, and iconSize also branches on
 * ButtonIconDimension. PAYPAL, GPAY, AmazonPay and AFTERPAY get fixed background literals and
 * fixed icon boxes that ignore size, while the other types take colors from AppTheme and a square,
 * size-based icon. The maps are built once, and the two composable functions read AppTheme again
 * on each call.
 */
package payments.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object JetButtonDefaults {
    // Content padding per button size.
    val shapes = mapOf(
        ButtonSize.LARGE to PaddingValues(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 14.dp),
        ButtonSize.MEDIUM to PaddingValues(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 10.dp),
        ButtonSize.SMALL to PaddingValues(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
        ButtonSize.SMALL_ALT to PaddingValues(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
        ButtonSize.EXTRA_SMALL to PaddingValues(start = 8.dp, top = 5.dp, end = 8.dp, bottom = 5.dp),
    )
    /**
     * Minimum height steps down from 56.dp for LARGE to 32.dp for EXTRA_SMALL. With the vertical
     * padding in shapes, LARGE leaves 56 - 14 - 14 = 28.dp for content, and EXTRA_SMALL leaves 32
     * - 5 - 5 = 22.dp.
     */
    val minHeights: Map<ButtonSize, Dp> = mapOf(
        Pair(first = ButtonSize.LARGE, second = 56.dp),
        Pair(first = ButtonSize.MEDIUM, second = 48.dp),
        Pair(first = ButtonSize.SMALL, second = 40.dp),
        Pair(first = ButtonSize.SMALL_ALT, second = 40.dp),
        Pair(first = ButtonSize.EXTRA_SMALL, second = 32.dp),
    )
    /**
     * SMALL and SMALL_ALT match here as in every size table; outside the tables, only buttonColors
     * for PRIMARY tells them apart. For EXTRA_SMALL, the 56.dp minimum less 8.dp padding on each
     * side leaves 40.dp for content.
     */
    val minWidths: Map<ButtonSize, Dp> = mapOf(
        Pair(first = ButtonSize.LARGE, second = 88.dp),
        Pair(first = ButtonSize.MEDIUM, second = 72.dp),
        Pair(first = ButtonSize.SMALL, second = 64.dp),
        Pair(first = ButtonSize.SMALL_ALT, second = 64.dp),
        Pair(first = ButtonSize.EXTRA_SMALL, second = 56.dp),
    )

    /**
     * Fixed icon boxes for the four types handled first in iconSize; these do not vary with
     * ButtonSize.
     */
    private val paypalIconWidth: Dp = 128.dp
    private val paypalIconHeight: Dp = 28.dp
    private val gpayIconWidth: Dp = 65.dp
    private val gpayIconHeight: Dp = 28.dp
    private val amazonPayIconWidth: Dp = 104.dp
    private val amazonPayIconHeight: Dp = 24.dp
    private val afterpayIconWidth: Dp = 94.dp
    private val afterpayIconHeight: Dp = 18.dp

    /**
     * Matches compactIconSizes except at EXTRA_SMALL, which is 20.dp here and 16.dp there.
     */
    val iconSizes: Map<ButtonSize, Dp> = mapOf(
        Pair(first = ButtonSize.LARGE, second = 24.dp),
        Pair(first = ButtonSize.MEDIUM, second = 24.dp),
        Pair(first = ButtonSize.SMALL, second = 20.dp),
        Pair(first = ButtonSize.SMALL_ALT, second = 20.dp),
        Pair(first = ButtonSize.EXTRA_SMALL, second = 20.dp),
    )

    /**
     * iconSize reads this for every type other than the four fixed ones, so each ButtonSize needs
     * a key here.
     */
    private val compactIconSizes: Map<ButtonSize, Dp> = mapOf(
        Pair(first = ButtonSize.LARGE, second = 24.dp),
        Pair(first = ButtonSize.MEDIUM, second = 24.dp),
        Pair(first = ButtonSize.SMALL, second = 20.dp),
        Pair(first = ButtonSize.SMALL_ALT, second = 20.dp),
        Pair(first = ButtonSize.EXTRA_SMALL, second = 16.dp),
    )

    /**
     * One gap for every size, unlike the per-size tables above.
     */
    val iconSpacing: Dp = 8.dp

    /**
     * Builds a new JetDefaultButtonColors on each call. buttonSize matters only for PRIMARY. Every
     * branch disables to primaryDisabled and onPrimaryDisabled, except the two ghost types, whose
     * disabled background stays unspecified.
     */
    @Composable
    fun buttonColors(
        buttonSize: ButtonSize,
        buttonType: ButtonType
    ): ButtonColors {
        val colors = AppTheme.colors
        return when (buttonType) {
            ButtonType.PRIMARY -> {
                when (buttonSize) {
                    // PRIMARY at SMALL_ALT or EXTRA_SMALL swaps to the secondary palette, the one
                    // place where SMALL_ALT differs from SMALL.
                    ButtonSize.SMALL_ALT,
                    ButtonSize.EXTRA_SMALL -> {
                        JetDefaultButtonColors(
                            backgroundColor = colors.secondary,
                            contentColor = colors.onSecondary,
                            disabledBackgroundColor = colors.primaryDisabled,
                            disabledContentColor = colors.onPrimaryDisabled,
                        )
                    }
                    else -> {
                        JetDefaultButtonColors(
                            backgroundColor = colors.primary,
                            contentColor = colors.onPrimary,
                            disabledBackgroundColor = colors.primaryDisabled,
                            disabledContentColor = colors.onPrimaryDisabled,
                        )
                    }
                }
            }
            ButtonType.SECONDARY -> {
                JetDefaultButtonColors(
                    backgroundColor = colors.surface,
                    contentColor = colors.onSurface,
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            ButtonType.OUTLINE -> {
                JetDefaultButtonColors(
                    backgroundColor = colors.outline,
                    contentColor = colors.onOutline,
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            // Background is unspecified in both states, so only the content color marks the
            // enabled state.
            ButtonType.GHOST -> {
                JetDefaultButtonColors(
                    backgroundColor = Color.Unspecified,
                    contentColor = colors.onOutline,
                    disabledBackgroundColor = Color.Unspecified,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            // Content uses onPrimary here, while DESTRUCTIVE_GHOST uses onDestructive.
            ButtonType.DESTRUCTIVE -> {
                JetDefaultButtonColors(
                    backgroundColor = colors.destructive,
                    contentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            // Same shape as GHOST, but with the destructive content color.
            ButtonType.DESTRUCTIVE_GHOST -> {
                JetDefaultButtonColors(
                    backgroundColor = Color.Unspecified,
                    contentColor = colors.onDestructive,
                    disabledBackgroundColor = Color.Unspecified,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            // The background is a fixed literal that ignores the theme, while content still
            // follows onPrimary; GPAY below works the same way.
            ButtonType.PAYPAL -> {
                JetDefaultButtonColors(
                    backgroundColor = Color(color = 0xFFF4C439),
                    contentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            ButtonType.GPAY -> {
                JetDefaultButtonColors(
                    backgroundColor = Color(color = 0xFF1B252E),
                    contentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            // Both enabled colors are fixed literals, so AmazonPay and AFTERPAY ignore the theme
            // until disabled.
            ButtonType.AmazonPay -> {
                JetDefaultButtonColors(
                    backgroundColor = Color(color = 0xFFFBD50E),
                    contentColor = Color(color = 0xFF000000),
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            ButtonType.AFTERPAY -> {
                JetDefaultButtonColors(
                    backgroundColor = Color(color = 0xFFB2FCE4),
                    contentColor = Color(color = 0xFF000000),
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
            else -> {
                // Among current types only OPEN_BANKING lands here, and any type added later will
                // too; it matches non-compact PRIMARY.
                JetDefaultButtonColors(
                    backgroundColor = colors.primary,
                    contentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.primaryDisabled,
                    disabledContentColor = colors.onPrimaryDisabled,
                )
            }
        }
    }

    /**
     * For the four fixed types, size is ignored and the requested side of the fixed box comes
     * back: PAYPAL with WIDTH gives 128.dp and with HEIGHT gives 28.dp at any size. Every other
     * type ignores the dimension and returns one square value, so GHOST at EXTRA_SMALL gives 16.dp
     * for both WIDTH and HEIGHT. It reads no theme, so it is not composable.
     */
    fun iconSize(
        buttonType: ButtonType,
        buttonSize: ButtonSize,
        buttonIconDimension: ButtonIconDimension
    ): Dp =
        when (buttonType) {
            ButtonType.PAYPAL -> when (buttonIconDimension) {
                ButtonIconDimension.WIDTH -> {
                    paypalIconWidth
                }
                ButtonIconDimension.HEIGHT -> {
                    paypalIconHeight
                }
            }
            ButtonType.GPAY -> when (buttonIconDimension) {
                ButtonIconDimension.WIDTH -> {
                    gpayIconWidth
                }
                ButtonIconDimension.HEIGHT -> {
                    gpayIconHeight
                }
            }
            ButtonType.AmazonPay -> when (buttonIconDimension) {
                ButtonIconDimension.WIDTH -> {
                    amazonPayIconWidth
                }
                ButtonIconDimension.HEIGHT -> {
                    amazonPayIconHeight
                }
            }
            ButtonType.AFTERPAY -> when (buttonIconDimension) {
                ButtonIconDimension.WIDTH -> {
                    afterpayIconWidth
                }
                ButtonIconDimension.HEIGHT -> {
                    afterpayIconHeight
                }
            }
            else -> {
                // The map returns a nullable value; a ButtonSize without a key in compactIconSizes
                // makes this throw a NullPointerException.
                compactIconSizes[buttonSize]!!
            }
        }


    /**
     * Three theme styles cover five sizes: LARGE and MEDIUM share buttonLarge, and SMALL and
     * SMALL_ALT share buttonSmall.
     */
    @Composable
    fun textStyles(
        buttonSize: ButtonSize
    ): TextStyle {
        // With no else, a new ButtonSize fails to compile here until it gets a style, whereas the
        // maps fail only at lookup.
        return when (buttonSize) {
            ButtonSize.LARGE -> {
                AppTheme.typography.buttonLarge
            }
            ButtonSize.MEDIUM -> {
                AppTheme.typography.buttonLarge
            }
            ButtonSize.SMALL -> {
                AppTheme.typography.buttonSmall
            }
            ButtonSize.SMALL_ALT -> {
                AppTheme.typography.buttonSmall
            }
            ButtonSize.EXTRA_SMALL -> {
                AppTheme.typography.buttonExtraSmall
            }
        }
    }
}
