/*
 * Renders the age-verification section of the customer details form. It shows a title, then a
 * tappable row holding an age-limit icon, the description with a "required" tag, and a chevron,
 * and below that an optional warning. Only the inner column reacts to taps and carries the test
 * tag. Both texts shimmer as placeholders while LocalShowPlaceholder is true. Colors come from the
 * enabled state, except for the warning, which uses fixed warning colors.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.pie.PieDrawableIds
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.widgets.composable.pie2WarningMessage
import emphasis.EmphasisColors
import resources.StringRes
import loading.LocalShowPlaceholder
import theme.ThemeValues

/**
 * The opt-in is needed because FlowRow belongs to ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AgeVerificationRequiredRow(
    title: String,
    description: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    testTag: String = "",
    errorMessage: String? = null,
    onClick: () -> Unit = {}
) {
    // Tint shared by both icons and all texts of the row, resolved from the enabled state
    val contentColor = EmphasisColors.contentColor(isEnabled, ThemeValues.colors.contentDefault())
    // The caller's modifier and the background go on this outer column, so the title, the row and
    // the warning share one background and one outer layout.
    Column(
        modifier = modifier.background(ThemeValues.colors.backgroundDefault()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title sits outside the clickable column, so tapping it never triggers onClick.
        SectionTitleText(
            modifier = Modifier
                .padding(horizontal = ThemeValues.spacings.regular()),
            titleText = title
        )
        // When isEnabled is false, clickable is disabled and taps are ignored. The test tag is
        // applied even when it is the empty default.
        Column(
            modifier = Modifier
                .testTag(testTag)
                .clickable(enabled = isEnabled, onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This spacer and the one at the bottom sit inside the clickable column, so the
            // vertical spacing is part of the touch area.
            Spacer(modifier = Modifier.height(height = ThemeValues.spacings.regular()))
            Row(
                modifier = Modifier.padding(horizontal = ThemeValues.spacings.regular()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconCheckout(
                    imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_agelimit_over_18_filled_large),
                    color = contentColor,
                )
                Spacer(modifier = Modifier.width(width = ThemeValues.spacings.regular()))
                // weight(1f) gives the flow row the width left after the icons and spacers, which
                // keeps the chevron at the end. If the description and the tag don't fit on one
                // line, the tag wraps onto a new line.
                FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemGap()),
                ) {
                    val descriptionTextStyle = ThemeValues.typography.body()
                    // While LocalShowPlaceholder.current is true, a shimmer covers the text
                    // instead of showing it plainly.
                    Text(
                        modifier = Modifier.placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                        text = description,
                        style = descriptionTextStyle,
                        color = contentColor,
                    )

                    val labelStyle = ThemeValues.typography.caption()
                    // Padding is applied after the background, so the tag color also fills the
                    // horizontal inset around the label. align centers the tag vertically against
                    // the description on its line.
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                            .background(
                                color = ThemeValues.colors.tagBackground(),
                                shape = ThemeValues.shapes.label()
                            )
                            .padding(horizontal = ThemeValues.spacings.tight()),
                        text = stringResource(StringRes.date_of_birth_verification_row_required_label),
                        style = labelStyle,
                        color = contentColor,
                    )
                }
                // This spacer mirrors the one before the flow row, keeping the text evenly inset
                // between the two icons.
                Spacer(modifier = Modifier.width(width = ThemeValues.spacings.regular()))
                IconCheckout(
                    imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_chevron_chevron_right_large),
                    color = contentColor,
                )
            }
            Spacer(modifier = Modifier.height(height = ThemeValues.spacings.regular()))
        }
        // The warning is composed only when errorMessage is non-null, and an empty string still
        // shows an empty warning. It sits outside the clickable column, so tapping it does
        // nothing, and its start and end padding line it up with the row.
        errorMessage?.let { message ->

            pie2WarningMessage(
                text = message,
                showIcon = true,
                modifier = Modifier.padding(
                    start = ThemeValues.spacings.regular(),
                    end = ThemeValues.spacings.regular(),
                    bottom = ThemeValues.spacings.regular()
                ),
                iconRes = PieDrawableIds.ic_pie_alert_info_alert_circle,
                contentColor = ThemeValues.colors.warningContent(),
                backgroundColor = ThemeValues.colors.warningBackground(),
            )
        }
    }
}
