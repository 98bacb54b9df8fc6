/*
 * Renders a membership free-delivery option as a card with a header row and an optional bottom
 * section. MembershipFreeDeliveryOption turns the bottom section's sheet type into a click
 * callback and hands content to MembershipOptionBox, which supplies the enabled and selected
 * values that FreeDelivery actually draws with. In FreeDelivery, selecting the option and tapping
 * the bottom section are separate callbacks: onSelect fires from the header and onClick from
 * BottomSection. BottomSection draws the colored strip below the header.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.checkout.state.BottomSectionState
import app.checkout.state.BottomSectionType
import com.privomex.pie2.components.RadioButtonState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioButtonLabel
import Th.ContentColors
import pie.R
import checkout.customerdetails.nav.BottomSheetType
import text.resolveText
import theme.ThemeValues

@Composable
fun MembershipFreeDeliveryOption(
    title: String,
    enabled: Boolean,
    selected: Boolean,
    selectable: Boolean,
    subtitle: String?,
    modifier: Modifier = Modifier,
    bottomSectionState: BottomSectionState? = null,
    onSelectionChange: (BottomSheetType) -> Unit = { },
    onClick: () -> Unit,
) {
    // A null state or a null sheet type both leave the bottom section without a click handler.
    val bottomSectionSheetType = bottomSectionState?.bottomSectionSheetType
    // For a sheet type T, tapping the bottom section calls onSelectionChange(T); when there is no
    // sheet type the lambda stays null, and BottomSection then adds no clickable modifier.
    val onBottomSectionClick: (() -> Unit)? = bottomSectionSheetType?.let { sheetType ->
        {
            onSelectionChange(sheetType)
        }
    }

    // The flags passed into the content lambda come from MembershipOptionBox and are forwarded
    // instead of the raw enabled and selected parameters. The outer onClick becomes FreeDelivery's
    // onSelect, and the bottom-section lambda becomes its onClick.
    MembershipOptionBox(
        enabled,
        selected,
        modifier,
    ) { memberOptionEnabled, memberOptionSelected ->
        FreeDelivery(
            title = title,
            enabled = memberOptionEnabled,
            selected = memberOptionSelected,
            selectable = selectable,
            subtitle = subtitle,
            bottomSectionState = bottomSectionState,
            onSelect = onClick,
            onClick = onBottomSectionClick,
        )
    }
}

/**
 * Here onSelect means choosing the option, while onClick belongs only to the bottom section and
 * may be null.
 */
@Composable
private fun FreeDelivery(
    title: String,
    enabled: Boolean,
    selected: Boolean,
    selectable: Boolean,
    subtitle: String?,
    modifier: Modifier = Modifier,
    bottomSectionState: BottomSectionState? = null,
    onSelect: () -> Unit = { },
    onClick: (() -> Unit)?,
) {
    // One color is shared by the title and the subtitle, so both dim together when the option is
    // disabled.
    val textColor = ContentColors.textColor(enabled)
    Column(
        modifier = modifier,
    ) {
        // Header section
        Row(
            modifier = (
                if (selectable) {
                    // Because padding is chained after selectable, the whole padded header row is
                    // the tap target and is exposed to accessibility as a radio button.
                    Modifier then Modifier
                        .selectable(
                            selected = selected,
                            enabled = enabled,
                            role = Role.RadioButton,
                            onClick = onSelect,
                        )
                } else {
                    // Without selectable, the header gets no click handling or selection semantics
                    // and only receives the padding.
                    Modifier then Modifier
                }
                ).padding(
                    horizontal = ThemeValues.spacings.horizontalPadding,
                    vertical = ThemeValues.spacings.verticalPadding,
                ),
        ) {
            // Radio button, title and subtitle
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .weight(1f),
            ) {
                // The radio button shows only for selectable options and also calls onSelect, so
                // tapping either the button or the row selects. Its label is invisible because the
                // title is already drawn as text beside it.
                if (selectable) {
                    PieRadioButton(
                        label = RadioButtonLabel.InvisibleLabel(title),
                        modifier = Modifier.padding(top = ThemeValues.spacings.verticalPadding, end = ThemeValues.spacings.itemSpacing),
                        state = if (enabled) RadioButtonState.Enabled else RadioButtonState.Disabled,
                        onClick = onSelect,
                        selected = selected,
                    )
                }
                // The column fills the 60dp row and centers its content, so a title without a
                // subtitle sits vertically centered.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(vertical = ThemeValues.spacings.verticalPadding),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        style = ThemeValues.typography.titleStyle,
                    )
                    // The subtitle goes through toColoredText, so it is passed as styled text
                    // rather than a plain string.
                    if (subtitle != null) {
                        Text(
                            text = subtitle.toColoredText(),
                            color = textColor,
                            style = ThemeValues.typography.captionStyle,
                        )
                    }
                }
            }

            // Free delivery image
            if (enabled) {
                // Both branches draw the same drawable at 60dp; only the alpha and color filter
                // differ.
                Image(
                    painter = painterResource(R.drawable.img_pie_jetplus_free_delivery_blank),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                )
            } else {
                // Half-transparent, fully desaturated image while disabled
                Image(
                    painter = painterResource(R.drawable.img_pie_jetplus_free_delivery_blank),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    alpha = 0.5f,
                    colorFilter = ColorFilter.colorMatrix(
                        ColorMatrix().apply { setToSaturation(0f) },
                    ),
                )
            }
        }

        // Bottom section
        bottomSectionState?.let { (bottomSectionText, bottomSectionType) ->
            val bottomSectionTextAnnotated = AnnotatedString.fromHtml(resolveText(bottomSectionText))
            // The when is used as an expression, so it must cover every BottomSectionType; adding
            // a new type will not compile until a branch is added here.
            val backgroundColor: Color = when (bottomSectionType) {
                BottomSectionType.WARNING -> ThemeValues.colors.warningBackground
                BottomSectionType.INFO -> ThemeValues.colors.infoBackground
            }
            // The bottom section is drawn only when bottomSectionState is non-null. Its text is
            // resolved first and then parsed as HTML.
            BottomSection(
                text = bottomSectionTextAnnotated,
                backgroundColor = backgroundColor,
                onClick = onClick,
            )
        }
    }
}

/**
 * The clickable modifier comes before background and padding, so the click area covers the
 * full-width strip, padding included. When onClick is null, the strip is purely informational.
 */
@Composable
private fun BottomSection(
    text: AnnotatedString,
    backgroundColor: Color,
    onClick: (() -> Unit)?,
) = Row(
    modifier = (onClick?.let { clickAction ->
        Modifier.clickable { clickAction() }
    } ?: Modifier)
        .fillMaxWidth()
        .background(color = backgroundColor)
        .padding(
            horizontal = ThemeValues.spacings.horizontalPadding,
            vertical = ThemeValues.spacings.itemSpacing,
        ),
    verticalAlignment = Alignment.CenterVertically,
) {
    // weight(1f) lets the text take the width left in the row and wrap inside it.
    Text(
        text = text,
        style = ThemeValues.typography.captionStyle,
        modifier = Modifier.weight(1f),
        color = ThemeValues.colors.bottomSectionContent,
    )
}
