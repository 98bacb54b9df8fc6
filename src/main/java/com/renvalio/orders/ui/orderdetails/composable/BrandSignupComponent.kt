/*
 * Renders a promotional sign-up banner from a BrandSignupUiModel: an image, a title, a description
 * and an underlined "read more" link, stacked in a rounded container inside a full-width padded
 * surface. All content and the link's click handler come from the ui model, so the composable
 * holds no state of its own. Spacing, colors, shapes and typography all come from ThemeValues.
 * Test tags on the banner and on each text let UI tests find them.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import theme.ThemeValues
import app.review.ui.BrandMarketingUiModel as BrandSignupUiModel

@Composable
fun BrandSignupComponent(
    uiModel: BrandSignupUiModel,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeValues.colors.surface)
            .padding(
                horizontal = ThemeValues.spacings.medium,
                vertical = ThemeValues.spacings.large,
            )
            .testTag("orders_brand_signup_banner"),
    ) {
        // The background is drawn with the medium shape, and clip comes after it in the chain, so
        // the children are clipped to the same rounded corners. That includes the image, whose
        // corners would otherwise show square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.container, ThemeValues.shapes.medium)
                .clip(ThemeValues.shapes.medium),
        ) {
            // uiModel.painter is passed to painterResource, so it must be a drawable resource id.
            // The null content description marks the image as decorative, and accessibility
            // services skip it.
            Image(
                painter = painterResource(uiModel.painter),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))

            Text(
                text = uiModel.title,
                modifier = Modifier
                    .padding(horizontal = ThemeValues.spacings.medium)
                    .testTag("orders_brand_signup_banner_title"),
                color = ThemeValues.colors.textPrimary,
                style = ThemeValues.typography.titleMedium,
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.small))

            Text(
                text = uiModel.description,
                modifier = Modifier
                    .padding(horizontal = ThemeValues.spacings.medium)
                    .testTag("orders_brand_signup_banner_description"),
                color = ThemeValues.colors.textPrimary,
                style = ThemeValues.typography.bodyMedium,
            )

            Spacer(modifier = Modifier.height(ThemeValues.spacings.small))

            // The label is a string resource id resolved here, unlike title and description, which
            // are used as given. Clickable comes before padding, so the tap target also covers the
            // padded area around the text, and each tap calls readMore.action.
            Text(
                text = stringResource(uiModel.readMore.label),
                modifier = Modifier
                    .clickable { uiModel.readMore.action() }
                    .padding(
                        start = ThemeValues.spacings.medium,
                        end = ThemeValues.spacings.medium,
                        bottom = ThemeValues.spacings.medium,
                    )
                    .testTag("orders_brand_signup_banner_read_more"),
                color = ThemeValues.colors.textPrimary,
                textDecoration = TextDecoration.Underline,
                style = ThemeValues.typography.labelLarge,
            )
        }
    }
}
