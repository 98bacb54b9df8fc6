/*
 * Draws a menu category header inside a ContentContainer as a full-width column. The column holds
 * a flow row with the resolved category title and, when the offer text is not empty, an offer
 * badge, followed by an optional description line. isPlus picks the badge style: either the text
 * wrapped in a JetPlusSignpostWithTextAndModifiableStartCorner or a plain clipped tag with its own
 * background. isSelected and the presence of a description pick the paddings, so the vertical
 * spacing stays balanced whether or not the description line is shown.
 */
package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import app.basket.DisplayCategory
import container.ContentContainer
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import app.menu.CategoryOffer
import jetplussignpost.JetPlusSignpostWithTextAndModifiableStartCorner
import text.resolveText
import app.theme.AppTheme

@Composable
fun ItemCategory(
    displayCategory: DisplayCategory,
    categoryOffer: CategoryOffer,
    isSelected: Boolean,
    isPlus: Boolean,
    modifier: Modifier = Modifier,
) {
    ContentContainer {
        // The caller's modifier is applied to the Column, not to ContentContainer, and the theme
        // background and test tag are chained after it.
        val itemCategoryContainerModifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(AppTheme.colors.containerBackground)
                .testTag("MENU_LANDING_CATEGORY_CONTAINER")

        Column(
            modifier = itemCategoryContainerModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The description is its own line below the title. When it is empty that Text is skipped,
            // along with its own bottom edgePadding, so the row takes the larger edgePadding at
            // the bottom instead of inlineSpacing.
            val hasCategoryDescription = displayCategory.description.isNotEmpty()
            val verticalPadding =
                if (hasCategoryDescription) {
                    AppTheme.spacing.inlineSpacing.dp
                } else {
                    AppTheme.spacing.edgePadding.dp
                }
            // Only the top padding depends on selection: a selected category gets loosePadding and
            // any other gets compactPadding.
            val topPadding =
                if (isSelected) {
                    AppTheme.spacing.loosePadding.dp
                } else {
                    AppTheme.spacing.compactPadding.dp
                }

            // FlowRow wraps the badge onto a new line when the title and badge don't fit side by
            // side. mainAxisSpacing separates them horizontally, crossAxisSpacing separates
            // wrapped lines, and centre alignment lines the badge up with the title. Only start
            // padding is set, so a long title can run to the right edge.
            FlowRow(
                modifier =
                    Modifier
                        .padding(
                            start = AppTheme.spacing.edgePadding.dp,
                            top = topPadding,
                            bottom = verticalPadding,
                        ),
                mainAxisSpacing = AppTheme.spacing.stackSpacing.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = AppTheme.spacing.inlineSpacing.dp,
            ) {
                // The title goes through resolveText, while the description and offer text are
                // used directly as strings.
                Text(
                    text = resolveText(displayCategory.name),
                    modifier =
                        Modifier.testTag("MENU_LANDING_CATEGORY_TITLE"),
                    color = AppTheme.colors.textDefault,
                    style = AppTheme.typography.title,
                )

                // An empty offer text hides the badge entirely, whatever the value of isPlus.
                if (categoryOffer.offerText.isNotEmpty()) {
                    if (isPlus) {
                        // No background is set in this branch, so the signpost wrapper draws the
                        // badge's surround. The text gets the wider loosePadding at the end and
                        // inlineSpacing at the start, and uses the signpost typography instead of
                        // caption.
                        JetPlusSignpostWithTextAndModifiableStartCorner {
                            val offerPadding = AppTheme.spacing.tagPadding.dp

                            Text(
                                text = categoryOffer.offerText,
                                modifier =
                                    Modifier
                                        .clip(AppTheme.shapes.offer)
                                        .padding(
                                            start = AppTheme.spacing.inlineSpacing.dp,
                                            top = offerPadding,
                                            end = AppTheme.spacing.loosePadding.dp,
                                            bottom = offerPadding,
                                        ).testTag("MENU_LANDING_CATEGORY_OFFER"),
                                color = AppTheme.colors.textDefault,
                                style = AppTheme.typography.signpost,
                            )
                        }
                    } else {
                        // Clipping comes before background so the fill takes the offer shape.
                        // Padding is added after both, so it sits inside the coloured area and the
                        // tag grows around the text.
                        val offerModifier =
                            Modifier
                                .clip(AppTheme.shapes.offer)
                                .background(AppTheme.colors.offerBackground)

                        val offerPadding = AppTheme.spacing.tagPadding.dp
                        Text(
                            text = categoryOffer.offerText,
                            modifier =
                                offerModifier
                                    .padding(
                                        horizontal = AppTheme.spacing.inlineSpacing.dp,
                                        vertical = offerPadding,
                                    ).testTag("MENU_LANDING_CATEGORY_OFFER"),
                            color = AppTheme.colors.textDefault,
                            style = AppTheme.typography.caption,
                        )
                    }
                }
            }

            // No top padding here, because the FlowRow's inlineSpacing bottom padding already
            // separates the description from the title row.
            if (hasCategoryDescription) {
                Text(
                    text = displayCategory.description,
                    modifier =
                        Modifier
                            .padding(
                                start = AppTheme.spacing.edgePadding.dp,
                                end = AppTheme.spacing.edgePadding.dp,
                                bottom = AppTheme.spacing.edgePadding.dp,
                            ),
                    color = AppTheme.colors.textDefault,
                    style = AppTheme.typography.description,
                )
            }
        }
    }
}
