/*
 * Draws a tappable tag that shows a delivery code with an icon and a localized title.
 * DeliveryCodeTag builds the themed, clickable container from the UI model and passes the code
 * string to CodeRow. CodeRow splits the code into one DigitBox per character and gives the whole
 * row one content description. Colors, shapes, spacing and text styles come from ThemeValues.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.review.ui.DeliveryCodeUiModel as CodeUiModel
import theme.ThemeValues

@Composable
internal fun CodeRow(
    code: String,
    modifier: Modifier = Modifier,
) {
    // Digits separated by spaces so screen readers announce them one by one
    val spacedCode = code.map { it }.joinToString(separator = " ")

    // For example, code "482" becomes "4 8 2", which is set as the row's content description.
    val codeSemantics = Modifier.semantics {
        contentDescription = spacedCode
    }

    // Padding comes before the semantics and test tag, so both apply to the padded row, not to a
    // single digit.
    Row(
        modifier = modifier
            .padding(vertical = ThemeValues.spacings.verticalPadding)
            .then(codeSemantics)
            .testTag("delivery_code_tag_text"),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each character gets its own box, including any that are not digits. DigitBox gets no
        // color here, so it keeps its default of Color.Unspecified.
        code.forEach { digitChar ->
            DigitBox(
                digit = digitChar,
            )
        }
    }
}

@Composable
internal fun DeliveryCodeTag(
    uiModel: CodeUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Order matters: clip comes before background and clickable, so both the fill and the ripple
    // stay inside tagShape. Padding comes after clickable, so the touch area includes the padding.
    // isEnabled only sets the opacity, 1 when true and 0.5 when false.
    Row(
        modifier = modifier
            .sizeIn(minHeight = 32.dp)
            .wrapContentSize()
            .clip(ThemeValues.shapes.tagShape)
            .alpha(if (uiModel.isEnabled) 1f else 0.5f)
            .background(ThemeValues.colors.tagBackground)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = ThemeValues.colors.rippleBase.copy(alpha = 0.12f),
                ),
                onClick = onClick,
            )
            .padding(
                horizontal = ThemeValues.spacings.horizontalPadding,
                vertical = ThemeValues.spacings.gap,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is always drawn, because let runs on every iconResId. Its content description
        // is null, so screen readers skip it.
        uiModel.iconResId.let { iconId ->
            Icon(
                imageVector = ImageVector.vectorResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeValues.colors.tagContent,
            )
        }

        // The title is looked up from a string resource ID, so the text follows the device locale.
        Text(
            text = stringResource(uiModel.titleResId),
            color = ThemeValues.colors.tagContent,
            style = ThemeValues.typography.labelStyle,
        )
        // The code row uses its default Modifier, so it has no extra sizing beyond the tag's own
        // padding and 8.dp spacing.
        CodeRow(uiModel.code)
    }
}

@Composable
internal fun DigitBox(
    digit: Char,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    // The box is at least 20.dp square and grows wider for broad glyphs because of the 4.dp side
    // padding. Clipping before background gives the fill its 6.dp rounded corners.
    Box(
        modifier = modifier
            .sizeIn(
                minWidth = 20.dp,
                minHeight = 20.dp,
            )
            .clip(RoundedCornerShape(6.dp))
            .background(color = color)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Each digit is centered in its box with the theme's digit color and style.
        Text(
            text = digit.toString(),
            color = ThemeValues.colors.digitContent,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.digitStyle,
        )
    }
}
