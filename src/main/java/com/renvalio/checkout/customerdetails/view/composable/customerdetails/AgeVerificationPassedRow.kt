/*
 * Renders a checkout section with a title, a row showing an age-limit icon and description with an
 * optional trailing icon, and an inline warning message below. One color derived from
 * isAgeVerificationPassed tints both icons and the description, and the same flag decides whether
 * the middle row reacts to taps. Spacing, backgrounds and typography all come from ThemeValues,
 * and the description shows a shimmer placeholder while LocalShowPlaceholder is set.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.widgets.composable.InlineMessage
import app.pie.PieDrawableIds
import Th.ContentColors
import loading.LocalShowPlaceholder
import theme.ThemeValues

@Composable
internal fun AgeVerificationPassedRow(
    title: String,
    description: String,
    warningMessage: String,
    isAgeVerificationPassed: Boolean,
    modifier: Modifier = Modifier,
    accessibilityLabel: String = "",
    @DrawableRes endIcon: Int? = PieDrawableIds.ic_pie_chevron_chevron_right_large,
    showInTopAlignedRow: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Computed once so the age icon, the description and the end icon share one tint that follows
    // the verification state.
    val color =
        ContentColors.resolve(
            isAgeVerificationPassed,
            ThemeValues.colors.contentColor,
        )

    Column(
        modifier =
            modifier
                .background(
                    color = ThemeValues.colors.backgroundColor,
                ),
    ) {
        // The title sits outside the clickable column, so tapping it never calls onClick.
        SectionTitleText(
            titleText = title,
            modifier =
                Modifier
                    .padding(horizontal = ThemeValues.spacings.sectionSpacing),
        )
        // Only this inner column gets the test tag and click handling; when
        // isAgeVerificationPassed is false the row is still drawn but taps are ignored.
        Column(
            modifier =
                Modifier
                    .testTag(accessibilityLabel)
                    .clickable(
                        enabled = isAgeVerificationPassed,
                        onClick = onClick,
                    ),
        ) {
            // The vertical spacers sit inside the clickable column, so they enlarge the tap target
            // above and below the row.
            Spacer(modifier = Modifier.height(ThemeValues.spacings.sectionSpacing))
            // When showInTopAlignedRow is true, Start keeps the trailing icon right after the
            // description; otherwise SpaceBetween pushes it to the far edge.
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = ThemeValues.spacings.sectionSpacing)
                        .fillMaxWidth(),
                horizontalArrangement = if (showInTopAlignedRow) Arrangement.Start else Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Groups the age icon and the description so they stay together as the left-hand
                // item under SpaceBetween.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconCheckout(
                        imageVector =
                            ImageVector.vectorResource(
                                PieDrawableIds.ic_pie_agelimit_over_18_filled_large,
                            ),
                        color = color,
                    )
                    Spacer(modifier = Modifier.width(ThemeValues.spacings.sectionSpacing))
                    // While LocalShowPlaceholder.current is true, the text is covered by a
                    // shimmering placeholder block.
                    Text(
                        text = description,
                        modifier =
                            Modifier
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer(),
                                ),
                        color = color,
                        style = ThemeValues.typography.bodyText,
                    )
                }
                // A null endIcon drops both the trailing spacer and the icon, so no gap is left at
                // the end.
                endIcon?.let {
                    Spacer(modifier = Modifier.width(ThemeValues.spacings.iconSpacing))
                    IconCheckout(imageVector = ImageVector.vectorResource(it), color = color)
                }
            }
            Spacer(modifier = Modifier.height(ThemeValues.spacings.sectionSpacing))
        }

        // The warning is rendered regardless of isAgeVerificationPassed, and it uses its own
        // warning icon colors instead of the shared tint.
        InlineMessage(
            message = warningMessage,
            modifier =
                Modifier
                    .padding(horizontal = ThemeValues.spacings.sectionSpacing),
            allowIconColor = true,
            icon = PieDrawableIds.ic_pie_alert_info_alert_triangle_large,
            iconColor = ThemeValues.colors.warningIconColor,
            iconBackgroundColor = ThemeValues.colors.warningIconBackground,
        )
        // The closing spacer separates the warning from whatever follows the section.
        Spacer(modifier = Modifier.height(ThemeValues.spacings.sectionSpacing))
    }
}
