/*
 * Builds Jetpack Compose payment buttons from one shared pipeline. Each public button function
 * wraps the private FilledButton in AppTheme and a CompositionLocalProvider that sets the
 * minimum-interactive-size enforcement from buttonLocalValue(). It fixes LARGE size, a ButtonType,
 * an optional logo with TRAILING placement, unlimited lines and clipping. FilledButton turns size
 * and type into a Material Button through the PayButtonDefaults lookups and blocks clicks while
 * loading. ButtonBody then supplies both an icon-and-text row and a spinner row to
 * LoadingContainer, together with a lambda that reads isLoading.
 */
package pay.buttons

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme
import theme.DesignTheme
import payments.button.ButtonIconDimension
import payments.button.ButtonSize
import payments.button.ButtonType
import payments.button.IconAlignment
import payments.button.JetButtonDefaults as PayButtonDefaults
import payments.button.buttonLocalValue
import resources.R
import tokens.Borders

/**
 * Despite the name, nothing slides: the new text fades in while the old one fades out, both over
 * 600 ms with the same easing, so the two overlap as a cross-fade.
 */
private fun createSlideTransition(): ContentTransform {
    return (
        fadeIn(
            tween(
                durationMillis = 600,
                easing = FastOutSlowInEasing
            )
        ) togetherWith
        fadeOut(
            tween(
                durationMillis = 600,
                easing = FastOutSlowInEasing
            )
        )
    )
}

// While loading, clicks go to a no-op lambda instead of onClick
@Composable
private fun getClickLambda(isLoading: Boolean, onClick: () -> Unit): () -> Unit {
    // Only the handler changes while loading; the enabled flag passed to Button is left alone, so
    // a loading button keeps its enabled colors and still accepts taps that do nothing.
    return if (isLoading) {
        {}
    } else onClick
}

@Composable
fun PayPalButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isAnimateText: Boolean = false,
) {
    // The caller's modifier goes to FilledButton as given, so anything it sets is placed before
    // FilledButton's own defaultMinSize and test tag.
    AppTheme {
        // Every button below this provider sees the enforcement value from buttonLocalValue()
        // instead of the one from outside.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides buttonLocalValue()) {
            FilledButton(
                onClick = onClick,
                modifier = modifier,
                text = text,
                enabled = enabled,
                size = ButtonSize.LARGE,
                type = ButtonType.PAYPAL,
                icon = ImageVector.vectorResource(R.drawable.ic_logo_paypal),
                iconTextAlignment = IconAlignment.TRAILING,
                isLoading = isLoading,
                isAnimateText = isAnimateText,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
            )
        }
    }
}

@Composable
fun OpenBankingButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isAnimateText: Boolean = false,
) {
    AppTheme {
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides buttonLocalValue()) {
            FilledButton(
                onClick = onClick,
                modifier = modifier,
                text = text,
                enabled = enabled,
                size = ButtonSize.LARGE,
                type = ButtonType.OPEN_BANKING,
                icon = null,
                iconTextAlignment = IconAlignment.TRAILING,
                isLoading = isLoading,
                isAnimateText = isAnimateText,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
            )
        }
    }
}

@Composable
fun AfterPayButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isAnimateText: Boolean = false,
) {
    AppTheme {
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides buttonLocalValue()) {
            // No text is passed, so FilledButton's empty default is used and the row shows the
            // logo next to an empty Text.
            FilledButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                size = ButtonSize.LARGE,
                type = ButtonType.AFTERPAY,
                icon = ImageVector.vectorResource(R.drawable.ic_logo_afterpay),
                iconTextAlignment = IconAlignment.TRAILING,
                isLoading = isLoading,
                isAnimateText = isAnimateText,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
            )
        }
    }
}

@Composable
fun AmazonPayButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isAnimateText: Boolean = false,
) {
    AppTheme {
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides buttonLocalValue()) {
            // This button also shows the logo beside empty text, because it has no text parameter.
            FilledButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                size = ButtonSize.LARGE,
                type = ButtonType.AmazonPay,
                icon = ImageVector.vectorResource(R.drawable.ic_logo_amazon_pay),
                iconTextAlignment = IconAlignment.TRAILING,
                isLoading = isLoading,
                isAnimateText = isAnimateText,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
            )
        }
    }
}

@Composable
fun OutlinedGpayButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isAnimateText: Boolean = false,
) {
    AppTheme {
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides buttonLocalValue()) {
            FilledButton(
                onClick = onClick,
                size = ButtonSize.LARGE,
                type = ButtonType.GPAY,
                icon = ImageVector.vectorResource(R.drawable.ic_logo_google_pay),
                iconTextAlignment = IconAlignment.TRAILING,
                modifier = modifier.border(
                    width = Borders.width,
                    color = Color(0xFF747775),
                    shape = DesignTheme.shapes.buttonShape
                ),
                text = text,
                enabled = enabled,
                isLoading = isLoading,
                isAnimateText = isAnimateText,
                maxLines = Int.MAX_VALUE,
                overflow = TextOverflow.Clip,
            )
        }
    }
}

@Composable
private fun ButtonBody(
    text: String,
    icon: ImageVector?,
    iconTextAlignment: IconAlignment?,
    iconColor: Color,
    size: ButtonSize,
    type: ButtonType,
    enabled: Boolean,
    isLoading: Boolean,
    isAnimateText: Boolean,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // The loading flag is passed as a lambda rather than as a value, next to the normal content
    // and the spinner content.
    LoadingContainer(
        {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // None of the public buttons in this document asks for LEADING, so this branch
                // only runs if FilledButton's LEADING default is used.
                if (icon != null && iconTextAlignment == IconAlignment.LEADING) {
                    Icon(
                        painter = rememberVectorPainter(icon),
                        contentDescription = null,
                        modifier = Modifier.padding(end = PayButtonDefaults.iconSpacing)
                            .width(PayButtonDefaults.iconSize(type, size, ButtonIconDimension.WIDTH))
                            .height(PayButtonDefaults.iconSize(type, size, ButtonIconDimension.HEIGHT))
                            .testTag("prefix_icon_tag"),
                        tint = iconColor
                    )
                }

                // Switching isAnimateText swaps AnimatedContent for a plain Text, so turning it on
                // partway through starts with no transition until the text next changes.
                if (isAnimateText) {
                    // When targetState changes from one string to another, the old and new Text
                    // are both shown during the 600 ms fade; an unchanged string causes no
                    // animation.
                    AnimatedContent(
                        targetState = text,
                        transitionSpec = { createSlideTransition() },
                        label = "buttons"
                    ) { targetText ->
                        Text(
                            text = targetText,
                            textAlign = TextAlign.Center,
                            overflow = overflow,
                            maxLines = maxLines,
                            style = PayButtonDefaults.textStyles(size)
                        )
                    }
                } else {
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        overflow = overflow,
                        maxLines = maxLines,
                        style = PayButtonDefaults.textStyles(size)
                    )
                }

                if (icon != null && iconTextAlignment == IconAlignment.TRAILING) {
                    // Only the trailing icon gets this override: for these four types the tint is
                    // Color.Unspecified whatever iconColor holds, while every other type, and any leading
                    // icon, keeps iconColor.
                    val correctIconColor = when (type) {
                        ButtonType.GPAY, ButtonType.PAYPAL, ButtonType.AmazonPay, ButtonType.AFTERPAY -> Color.Unspecified
                        else -> iconColor
                    }

                    Icon(
                        painter = rememberVectorPainter(icon),
                        contentDescription = null,
                        modifier = Modifier.padding(start = PayButtonDefaults.iconSpacing)
                            .width(PayButtonDefaults.iconSize(type, size, ButtonIconDimension.WIDTH))
                            .height(PayButtonDefaults.iconSize(type, size, ButtonIconDimension.HEIGHT))
                            .testTag("suffix_icon_tag"),
                        tint = correctIconColor
                    )
                }
            }
        },
        {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The size must have an entry in PayButtonDefaults.iconSizes, because the !!
                // throws a NullPointerException if the lookup returns null; the spinner is square,
                // one value for both sides.
                CircularProgressIndicator(
                    modifier = Modifier.width(PayButtonDefaults.iconSizes[size]!!)
                        .height(PayButtonDefaults.iconSizes[size]!!)
                        .testTag("loading_tag"),
                    color = PayButtonDefaults.buttonColors(size, type).contentColor(enabled).value
                )
            }
        },
        { isLoading }
    )
}

@Composable
private fun FilledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    size: ButtonSize,
    type: ButtonType,
    icon: ImageVector?,
    iconTextAlignment: IconAlignment? = IconAlignment.LEADING,
    iconColor: Color = PayButtonDefaults.buttonColors(size, type).contentColor(enabled).value,
    isLoading: Boolean,
    isAnimateText: Boolean,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // The lambda is rebuilt on every recomposition, so switching isLoading back to false restores
    // the real onClick straight away.
    val clickAction = getClickLambda(isLoading, onClick)
    // The PaddingValues entry looked up under shapes serves as the content padding, and this size
    // must be in that map, or the !! throws.
    val contentPadding = PayButtonDefaults.shapes[size]!!
    val colors = PayButtonDefaults.buttonColors(size, type)
    val shape = DesignTheme.shapes.buttonShape

    Button(
        onClick = clickAction,
        modifier = modifier.defaultMinSize(
            PayButtonDefaults.minWidths[size]!!,
            PayButtonDefaults.minHeights[size]!!
        ).testTag("button"),
        enabled = enabled,
        elevation = null,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // Arguments are passed by position, so their order must match ButtonBody's parameter list
        // exactly; several neighbouring ones share a type and would compile silently if swapped.
        ButtonBody(
            text, icon, iconTextAlignment, iconColor, size, type, enabled, isLoading,
            isAnimateText, maxLines, overflow
        )
    }
}
