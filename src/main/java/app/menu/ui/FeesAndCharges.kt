/*
 * Draws the fees-and-charges sheet. FeeAndChargesScreen builds a DeliveryFees2 through
 * rememberDeliveryFeesState, unless a caller passes one, and then draws one section per entry of
 * its feeTypes. Every section ends in FeeAndChargesText, which lays out a title, an optional tag
 * and a description in MENU or BASKET styling. The delivery section also adds a minimum-order
 * line, one DeliveryFeeCell per fee band and a closing note. No state is held here: all text comes
 * from string resources, the fees state or serviceFeeTalleVik.
 */
package app.menu.ui

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.DisplayDeliveryFees
import app.menu2.MenuDisplayDepositFeature
import app.theme.AppTheme
import com.privomex.pie2.components.pieDivider
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import money.MoneyFormatter
import menu.ui.util.ServiceFeeBodyProvider
import resources2.MenuStrings
import text.FeeTextResolver

/**
 * One fee band as a rounded surface row, with the order value pushed to the start and the charge
 * pushed to the end by SpaceBetween.
 */
@Composable
fun DeliveryFeeCell(
    orderValue: String,
    delivery: String,
    modifier: Modifier = Modifier
) {
    // Padding comes before height, so the 44dp is the surface's own height, and the extraSmall
    // gaps are added above and below it to separate stacked cells.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacing.extraSmall().value())
            .height(44.dp),
        shape = AppTheme.shapes.medium,
        color = AppTheme.colors.surface
    ) {
        // The row fills the surface. Its horizontal padding keeps the texts off the rounded edges,
        // and CenterVertically centres them within the 44dp.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.spacing.medium().value()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = orderValue,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.body2
            )

            Text(
                text = delivery,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.body2
            )
        }
    }
}

/**
 * The delivery section. Here tab changes only the title and description styling; the minimum-order
 * line, the cells and the closing note always use the same styles.
 */
@Composable
fun DeliveryFeeView(
    deliveryFeesState: DeliveryFees2,
    modifier: Modifier = Modifier,
    tab: MenuTab = MenuTab.MENU
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FeeAndChargesText(
            title = stringResource(MenuStrings.delivery_fee),
            description = stringResource(MenuStrings.menu_delivery_fee_body),
            tab = tab
        )

        // The minimum-order line is skipped entirely when the state yields null.
        deliveryFeesState.minimumOrderText?.let { minimumOrderText ->
            Text(
                text = minimumOrderText,
                modifier = Modifier
                    .padding(vertical = AppTheme.spacing.small().value()),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.subtitle2()
            )
        }

        // Each pair is order value then delivery charge, laid out left and right by
        // DeliveryFeeCell. An empty breakdown renders no cells.
        deliveryFeesState.feeBreakdown.forEach { fee ->
            DeliveryFeeCell(orderValue = fee.first, delivery = fee.second)
        }

        // This note is always shown, even when the breakdown is empty.
        Text(
            text = stringResource(MenuStrings.menu_delivery_fee_excluding_text),
            modifier = Modifier
                .padding(vertical = AppTheme.spacing.medium().value()),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * The deposit section, always in MENU styling and without the optional tag.
 */
@Composable
fun DepositView() {
    FeeAndChargesText(
        title = stringResource(MenuStrings.menu_deposit),
        description = stringResource(MenuStrings.menu_deposit_body)
    )
}

/**
 * The nullable flags and fees go unchecked into the default state builder and are read nowhere
 * else. A caller that passes its own deliveryFeesState therefore leaves them unused, while
 * serviceFeeTalleVik is still read for each service fee row. resources defaults to those of the
 * current context.
 */
@Composable
fun FeeAndChargesScreen(
    displayDeliveryFees: DisplayDeliveryFees?,
    moneyFormatter: MoneyFormatter,
    isDeliveryMode: Boolean?,
    hasCollectionServiceFee: Boolean?,
    hasDeliveryServiceFee: Boolean?,
    featureFlagManager: FeatureFlagManager,
    menuDisplayDepositFeature: MenuDisplayDepositFeature,
    serviceFeeTalleVik: ServiceFeeBodyProvider,
    modifier: Modifier = Modifier,
    resources: Resources = LocalContext.current.resources,
    deliveryFeesState: DeliveryFees2 = rememberDeliveryFeesState(
        displayDeliveryFees = displayDeliveryFees,
        moneyFormatter = moneyFormatter,
        featureFlagManager = featureFlagManager,
        isDeliveryMode = isDeliveryMode,
        hasCollectionServiceFee = hasCollectionServiceFee,
        hasDeliveryServiceFee = hasDeliveryServiceFee,
        resources = resources,
        menuDisplayDepositFeature = menuDisplayDepositFeature
    ),
) {
    // The test tag comes last in the chain, so it tags the padded, full-size column that holds
    // every section.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = AppTheme.spacing.medium().value(), vertical = AppTheme.spacing.medium().value())
            .testTag("FEES_AND_CHARGES_PARENT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sheet's heading is drawn once above the rows, whatever the list holds, even when the
        // list is empty.
        Text(
            text = stringResource(MenuStrings.menu_fees),
            modifier = Modifier.padding(bottom = AppTheme.spacing.medium().value()),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.subtitle1
        )

        // Rows render in exactly the order getFeeTypes returns. Dividers are entries of their own,
        // so spacing between fees depends on that list. A type listed twice renders twice.
        deliveryFeesState.feeTypes.forEach { feeType ->
            when (feeType) {
                // No tab is passed, so the delivery section always uses the MENU styling here.
                BasketFeeRow.DELIVERY_FEE_VIEW -> DeliveryFeeView(deliveryFeesState = deliveryFeesState)
                // Collection and delivery service fees show the same body. serviceFeeTalleVik
                // is read again for each row that appears.
                BasketFeeRow.SERVICE_FEE_IN_COLLECTION -> ServiceFeeView(serviceFeeBody = FeeTextResolver.resolve(text = serviceFeeTalleVik.get()))
                BasketFeeRow.SERVICE_FEE_IN_DELIVERY -> ServiceFeeView(serviceFeeBody = FeeTextResolver.resolve(text = serviceFeeTalleVik.get()))
                BasketFeeRow.SMALL_ORDER_FEE -> SmallOrderFeeView()
                BasketFeeRow.DEPOSIT -> DepositView()
                // A divider entry draws even at the start or end of the list, so leading, trailing
                // and doubled lines come from the list alone.
                BasketFeeRow.DIVIDER -> {
                    pieDivider(
                        modifier = Modifier
                            .padding(vertical = AppTheme.spacing.small().value())
                    )
                }
            }
        }
    }
}

// Title and description of one fee; showDivider adds the optional tag after the title.
@Composable
fun FeeAndChargesText(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    tab: MenuTab = MenuTab.MENU,
    showDivider: Boolean = false
) {
    // The two branches differ only in styling: BASKET gives the title subtitle1 and a test tag,
    // and puts medium spacing above the description. MENU uses body1 and small spacing.
    when (tab) {
        // MENU styling, which is also what every caller gets when it passes no tab.
        MenuTab.MENU -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(top = AppTheme.spacing.small().value()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = title,
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.body1
                    )

                    if (showDivider) {
                        // The tag is centred vertically against the title, although the row aligns
                        // to the top.
                        OptionalTagView(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        )
                    }
                }

                // Small top padding separates the description from the title row.
                Text(
                    text = description,
                    modifier = Modifier.padding(top = AppTheme.spacing.small().value()),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.body2
                )
            }
        }

        // Reached only when a caller passes BASKET, either directly or through DeliveryFeeView's
        // tab; no call in this file does.
        MenuTab.BASKET -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(top = AppTheme.spacing.small().value()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tests find the basket title through this tag; the MENU branch has none.
                    Text(
                        text = title,
                        modifier = Modifier.testTag("TAG_BASKET_CHARGES_TITLE"),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.subtitle1
                    )

                    if (showDivider) {
                        OptionalTagView(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        )
                    }
                }

                // Medium top padding here, against small padding in MENU, gives the basket
                // description more room under its larger subtitle1 title.
                Text(
                    text = description,
                    modifier = Modifier.padding(top = AppTheme.spacing.medium().value()),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.body2
                )
            }
        }
    }
}

/**
 * A small chip with the optional_tag text in caption style on the primary colour. The caller's
 * modifier comes first in the chain, so an align it carries applies before the padding.
 */
@Composable
fun OptionalTagView(
    modifier: Modifier = Modifier
) {
    // The start padding sits before background, so the gap from the title stays untinted. The
    // horizontal padding after background is inside the tinted chip.
    Text(
        text = stringResource(MenuStrings.optional_tag),
        modifier = modifier
            .padding(start = AppTheme.spacing.small().value())
            .background(
                color = AppTheme.colors.primary,
                shape = AppTheme.shapes.small
            )
            .padding(horizontal = AppTheme.spacing.extraSmall().value()),
        style = AppTheme.typography.caption,
    )
}

/**
 * Shared by both service fee rows. It takes a body that is already resolved, draws in MENU styling
 * and never shows the tag.
 */
@Composable
fun ServiceFeeView(serviceFeeBody: String) {
    FeeAndChargesText(
        title = stringResource(MenuStrings.menu_service_fee),
        description = serviceFeeBody
    )
}

/**
 * The only section in this file that sets showDivider, so it is the only one whose title carries
 * the optional tag.
 */
@Composable
fun SmallOrderFeeView() {
    FeeAndChargesText(
        title = stringResource(MenuStrings.menu_small_order_fee),
        description = stringResource(MenuStrings.menu_small_order_fee_body),
        showDivider = true
    )
}
