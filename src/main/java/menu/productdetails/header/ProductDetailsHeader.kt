/*
 * Renders the top of a product details screen as one column: image, name, labels, attributes,
 * subtitle, an energy label fallback, info text, variations, description and a quantity warning.
 * The image helper returns a LoadState, and that state decides whether the energy label is drawn
 * again further down. Most private helpers return composable lambdas that the caller invokes at
 * once with a trailing (), so their content lands in the column's scope. The description helper
 * keeps its own expand state, and only the expanded flag survives recreation.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import energylabel.EnergyLabelLogEvent
import app.basket.DisplayItem
import app.labels.ExpandLabel
import app.restrictions.maxAllowedQuantity
import app.theme.AppTheme
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.widgets.composable.WarningMessage
import com.renvalio.widgets.compose.ContentWithModifier
import menu.R
import text.FeeTextResolver
import productdetails.ProductDetailsHeaderActions

/**
 * Draws each section in a fixed order; isEnabled and the energy label click handler go to both the
 * image and the fallback label, so exactly one of them can show the label.
 */
@Composable
fun ProductDetailsHeader(
    data: DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel,
    getDishImageUri: suspend (request: DishImageRequest) -> String?,
    interactionEvents: ProductDetailsHeaderActions,
    isEnabled: Boolean,
    onLogEvent: (EnergyLabelLogEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(AppTheme.spacing.edge.size)
            .testTag("PRODUCT_DETAILS_HEADER_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This must run before energyLabelInAlternativePosition, because that helper reads the
        // returned load state.
        val imageState = productDetailsHeaderProductImage(
            data,
            getDishImageUri,
            isEnabled,
            interactionEvents.onEnergyLabelClick,
            onLogEvent,
        )
        // The helper returns a lambda, and the trailing () calls it here so the name is emitted
        // inside this Column.
        itemNameWithApplicableRestrictionIcon(data)()
        if (data.labels.isNotEmpty()) {
            // The labels are joined with a bullet separator, and AnimatedContent animates the
            // change whenever the joined string differs.
            AnimatedContent(FeeTextResolver.joinToText(data.labels, " • ")) {
                Text(text = it)
            }
        }
        ProductDetailsHeaderAttributes(data)
        // A null subtitle skips the block. Here the raw subtitle is the animation key, and it is
        // joined only inside the content.
        data.subtitle?.let {
            AnimatedContent(it) {
                Text(text = FeeTextResolver.joinToText(it, " • "))
            }
        }
        // Emits nothing unless the image could not carry the energy label; see the condition in
        // the helper.
        energyLabelInAlternativePosition(
            data,
            imageState,
            isEnabled,
            interactionEvents.onEnergyLabelClick,
            onLogEvent,
        )()
        // The info text is resolved first, so an info model that resolves to an empty string hides
        // the whole block.
        val infoText = FeeTextResolver.resolveText(data.infoText)
        if (infoText.isNotEmpty()) {
            AnimatedContent(infoText) {
                ProductInfoText(it, interactionEvents.onInfoClick)
            }
        }
        // The carousel appears if at least one variation is displayable. It still receives the
        // full list, and each item is given the full list size.
        if (data.variations.any { it.isDisplayable }) {
            HorizontalRadioCarousel(
                data.variations,
                interactionEvents.onVariationSelected,
                { item, index ->
                    ProductDetailsVariation(item, index, data.variations.size)
                },
                Modifier
                    .padding(top = AppTheme.spacing.section.size)
                    .fillMaxWidth()
                    .testTag("PRODUCT_DETAILS_VARIATIONS_TAG"),
            )
        }
        // Null or blank descriptions emit nothing.
        descriptionIfAvailable(data.description, interactionEvents)()
        // Shows the warning only for a positive maximum quantity.
        quantityRestrictionIfApplicable(data)()
    }
}

/**
 * Shows the description collapsed to two lines. An expand link appears once the text is clipped,
 * and a tap either expands the text in place or hands off to onViewMoreDescription.
 */
@Composable
private fun descriptionIfAvailable(
    description: String?,
    interactionEvents: ProductDetailsHeaderActions,
): @Composable () -> Unit = {
    description?.let {
        if (it.isNotBlank()) {
            // This flag uses plain remember, so it is recomputed from layout rather than restored
            // after recreation.
            var showExpandText by remember { mutableStateOf(false) }
            var isExpanded by rememberSaveable { mutableStateOf(false) }
            // Long descriptions open the full view instead of expanding in place
            val canShowMoreDescription = it.length > 1500
            // Collapsed text is capped at 2 lines. Int.MAX_VALUE removes the cap once the text is
            // expanded.
            val displayedMaxLines = if (isExpanded) Int.MAX_VALUE else 2
            Text(
                text = it,
                modifier = Modifier
                    .animateContentSize(tween())
                    .padding(top = AppTheme.spacing.section.size)
                    .fillMaxWidth(),
                color = AppTheme.colors.contentSubdued,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = displayedMaxLines,
                onTextLayout = { result ->
                    if (isExpanded.not() && result.hasVisualOverflow) {
                        // The flag is only ever set to true, never reset. Once the collapsed text
                        // overflows, the link stays visible after expanding so the user can
                        // collapse again.
                        showExpandText = true
                    }
                },
                style = AppTheme.typography.body,
            )
            if (showExpandText) {
                // The link label is chosen from the current expanded flag, so the same control
                // reads differently in each state.
                Text(
                    text = stringResource(ExpandLabel.labelFor(isExpanded)),
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.tight.size)
                        .toggleable(
                            value = isExpanded,
                            role = Role.Button,
                            onValueChange = { expanded ->
                                if (canShowMoreDescription) {
                                    // For a description over 1500 characters, such as one of 1600,
                                    // isExpanded stays false and the in-place text remains two
                                    // lines while the full view is requested.
                                    interactionEvents.onViewMoreDescription()
                                } else {
                                    // For shorter text, toggleable flips the flag, which lifts the
                                    // line cap and animates the size change.
                                    isExpanded = expanded
                                }
                            },
                        ),
                    color = AppTheme.colors.contentLink,
                    style = AppTheme.typography.link.copy(textDecoration = TextDecoration.Underline),
                )
            }
        }
    }
}

// The label is shown here only when the image cannot show it
private fun energyLabelInAlternativePosition(
    data: DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel,
    imageState: LoadState,
    isEnabled: Boolean,
    onEnergyLabelClick: () -> Unit,
    onLogEvent: (EnergyLabelLogEvent) -> Unit,
): @Composable () -> Unit = {
    val energyLabel = data.energyLabel?.labelUrl
    if (energyLabel != null &&
        (!isEnabled || imageState == LoadState.Error || imageState == LoadState.NotVisible)
    ) {
        // Drawn only when a label URL exists and the header is disabled, or the image reported
        // Error or NotVisible.
        SmallEnergyLabel(
            data.energyLabelTitle,
            energyLabel,
            60,
            32,
            EnergyLabelLogEvent.DisplayComponent.PRODUCT_DETAILS_HEADER,
            onLogEvent,
            Modifier.padding(vertical = AppTheme.spacing.section.size),
            onEnergyLabelClick,
        )
    }
}

/**
 * Renders the product name as a heading, optionally followed by an inline restriction icon. The
 * same test tag is applied in both branches so tests find the name either way.
 */
private fun itemNameWithApplicableRestrictionIcon(
    data: DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel,
): @Composable () -> Unit = {
    ContentWithModifier { modifier ->
        if (data.hasRestrictionIcon) {
            // The 24sp placeholder reserves inline space at the end of the name, vertically
            // centered, where DividerIcon is drawn. That lets the icon wrap with the text instead
            // of sitting beside it.
            TextWithTrailingIcon(
                TextWithIconParameter(
                    data.name,
                    textComposable = { text, inlineContent ->
                        Text(
                            text = text,
                            modifier = modifier.testTag("PRODUCT_DETAILS_HEADER_NAME_TAG"),
                            color = AppTheme.colors.contentDefault,
                            textAlign = TextAlign.Start,
                            inlineContent = inlineContent,
                            style = AppTheme.typography.heading,
                        )
                    },
                    iconComposable = { DividerIcon() },
                    iconPlaceholderComposable = {
                        Placeholder(
                            width = 24.sp,
                            height = 24.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                        )
                    },
                ),
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            )
        } else {
            // Without the icon, plain text fills the width, matching the width the icon variant
            // gets from its wrapper modifier.
            Text(
                text = data.name,
                modifier = modifier
                    .fillMaxWidth()
                    .testTag("PRODUCT_DETAILS_HEADER_NAME_TAG"),
                color = AppTheme.colors.contentDefault,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.heading,
            )
        }
    }
}

/**
 * Shows a warning when maxAllowedQuantity yields a positive limit. A result of 0 or less emits
 * nothing.
 */
private fun quantityRestrictionIfApplicable(
    data: DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel,
): @Composable () -> Unit = {
    val quantityRestriction = maxAllowedQuantity(data.quantityRestriction)
    if (quantityRestriction > 0) {
        // If the limit is 3, the title string is formatted with 3. isVisible is fixed to true
        // because visibility was already decided by the check above.
        WarningMessage(
            title = stringResource(
                R.string.quantity_restriction_violation_warning_title,
                quantityRestriction,
            ),
            warningMessage = stringResource(R.string.quantity_restriction_violation_warning_description),
            backgroundColor = AppTheme.colors.warningContainer,
            textColor = AppTheme.colors.warningContent,
            modifier = Modifier.padding(top = AppTheme.spacing.block.size),
            isVisible = true,
        )
    }
}
