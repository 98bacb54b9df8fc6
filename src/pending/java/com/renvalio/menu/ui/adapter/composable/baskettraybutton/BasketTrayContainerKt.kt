/*
 * Compose UI for the basket tray. BasketTrayContainer stacks an optional confetti animation above
 * a shadowed column, which holds either an offer progress bar or delivery banners, followed by the
 * group-order button or the basket button. All content comes one way from a DisplayBasketTray, and
 * actions leave through callbacks. clickListener receives the same tray on a tap,
 * clearDeliveryAvailableBanner fires 6 seconds after the delivery-available banner appears, and
 * onConfettiAnimationFinishedListener runs once the confetti finishes. The basket button lays out
 * its parts with the constraint objects in this package. Negative column spacing makes the layers
 * overlap.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.basket.CompletionStatus
import app.basket.DisplayBasketTray
import app.basket.OfferState
import basket.hidesBasketCta
import basket.showsConfetti
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privomex.pie.components.BadgeSize
import com.privomex.pie.components.BadgeVariant
import com.privomex.pie.components.ButtonIcon
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ButtonWidth
import com.privomex.pie.components.PieBadge
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieSpinner
import com.privomex.pie.components.SpinnerDefaults
import com.privomex.pie.utils.applyShadows
import com.privomex.pie.utils.mirror
import com.privomex.pie.utils.toShape
import design.PieTheme
import feedback.BasketTrayClickTariff
import haptics.HapticStrength
import icons.R
import kotlinx.coroutines.delay
import localization.LocalizedText
import localization.resolve
import menu.R.string as MenuStrings
import pieicons.R.drawable as PieDrawableIds
import app.theme.AppTheme

// Clip spec for the confetti animation, overridable through the composition.
private val LocalConfettiClipSpec = staticCompositionLocalOf { LottieClipSpec.Progress() }

/**
 * Shows a fixed resource title in the positive background and content colours with a thumbs-up
 * icon; callers can only change the modifier.
 */
@Composable
internal fun DeliveryIsAvailableBanner(
    modifier: Modifier = Modifier,
) {
    DeliveryBasketBanner(
        title = LocalizedText.fromResource(MenuStrings.basket_cta_delivery_spend_reached),
        backgroundColor = PieTheme.colors.backgroundPositive,
        contentColor = PieTheme.colors.contentPositive,
        modifier = modifier,
        icon = BannerIcon(R.drawable.ic_pie_thumbs_thumbs_up, null),
    )
}

/**
 * Draws the group-order button on the same rounded tray background as BasketTrayCta, with a 72dp
 * minimum height, so either button can fill the tray's lower slot. A tap first calls
 * BasketTrayClickTariff with the current view, medium strength and a tag string, then hands the
 * unchanged tray to clickListener.
 */
@Composable
internal fun GroupOrderBasketTrayCta(
    displayBasketTray: DisplayBasketTray,
    clickListener: (DisplayBasketTray) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .heightIn(min = 72.dp)
            .background(PieTheme.colors.backgroundDefault, PieTheme.shapes.large.toShape())
            .padding(horizontal = PieTheme.spacing.medium.value, vertical = PieTheme.spacing.small.value),
    ) {
        // The view is read here during composition because a CompositionLocal can't be read inside
        // the non-composable onClick lambda.
        val view = LocalView.current
        PieButton(
            text = stringResource(MenuStrings.menu_view_group_ordering_basket_button_label),
            variant = ButtonVariant2.Secondary,
            modifier = Modifier.testTag("GroupOrderButton"),
            icon = ButtonIcon.fromDrawable(R.drawable.ic_pie_people_user_group),
            width = ButtonWidth.Fluid,
            onClick = {
                BasketTrayClickTariff(view, HapticStrength.Medium, "BasketTrayButton.GroupCTA")
                clickListener(displayBasketTray)
            },
        )
    }
}

/**
 * Info-coloured banner with a caller-supplied title. isDrone picks both the icon and the test tag:
 * for example, true gives ic_pie_misc_drone with DroneMinimumSpendTestTag, and false gives the
 * bike icon with BikeMinimumSpendTestTag.
 */
@Composable
internal fun MoreSpendRequiredBanner(
    spendMoreTitle: LocalizedText,
    modifier: Modifier = Modifier,
    isDrone: Boolean = false,
) {
    val icon = BannerIcon(
        if (isDrone) {
            // The drone icon comes from a different resource package than the bike icon.
            PieDrawableIds.ic_pie_misc_drone
        } else {
            R.drawable.ic_pie_travel_transport_bike
        },
        null,
    )
    DeliveryBasketBanner(
        title = spendMoreTitle,
        backgroundColor = PieTheme.colors.backgroundInfo,
        contentColor = PieTheme.colors.contentInfo,
        modifier = if (isDrone) {
            // then() appends the tag after the caller's modifier chain, so the caller's modifiers
            // keep their place at the front.
            modifier.then(Modifier.testTag("DroneMinimumSpendTestTag"))
        } else {
            modifier.then(Modifier.testTag("BikeMinimumSpendTestTag"))
        },
        icon = icon,
    )
}

/**
 * Composes the whole tray inside AppTheme. The outer column spaces its children by -20dp, so the
 * confetti overlaps the tray beneath it. The inner column is padded 10dp at the top, drawn with
 * the raised shadow, and overlaps its banner and button by 16dp.
 */
@Composable
internal fun BasketTrayContainer(
    displayBasketTray: DisplayBasketTray,
    clearDeliveryAvailableBanner: () -> Unit,
    clickListener: (DisplayBasketTray) -> Unit,
    onConfettiAnimationFinishedListener: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(-(20.dp)),
        ) {
            // Confetti is composed only while showsConfetti is true for the current offer state.
            // Once it leaves composition, its remembered animation state is dropped, so showing it
            // again starts over.
            if (displayBasketTray.offerProgressBar.showsConfetti()) {
                ConfettiAnimation(
                    onFinished = onConfettiAnimationFinishedListener,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .applyShadows(PieTheme.elevation.raised, PieTheme.shapes.small),
                verticalArrangement = Arrangement.spacedBy(-(16.dp)),
            ) {
                // An OfferStatus shows the progress bar. Any other state falls back to the
                // delivery banners, which may draw nothing at all.
                if (displayBasketTray.offerProgressBar is OfferState.OfferStatus) {
                    OfferProgressBar(displayBasketTray.offerProgressBar as OfferState.OfferStatus)
                } else {
                    DeliveryBanner(displayBasketTray, clearDeliveryAvailableBanner)
                }
                when {
                    // The group-order button takes priority. When showGroupOrderButton is true,
                    // the basket button never appears, whatever hidesBasketCta returns. When both
                    // branches fail, the lower slot stays empty.
                    displayBasketTray.showGroupOrderButton -> GroupOrderBasketTrayCta(
                        displayBasketTray = displayBasketTray,
                        clickListener = clickListener,
                    )

                    !displayBasketTray.offerProgressBar.hidesBasketCta() -> BasketTrayCta(
                        displayBasketTray = displayBasketTray,
                        clickListener = clickListener,
                    )
                }
            }
        }
    }
}

/**
 * Draws the main basket button: a full-width, brand-coloured ConstraintLayout at least 48dp tall
 * inside the same 72dp-minimum tray row. The whole area is clickable and, like the group button,
 * calls BasketTrayClickTariff before passing the tray to clickListener.
 */
@Composable
internal fun BasketTrayCta(
    displayBasketTray: DisplayBasketTray,
    clickListener: (DisplayBasketTray) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .heightIn(min = 72.dp)
            .background(PieTheme.colors.backgroundDefault, PieTheme.shapes.large.toShape())
            .padding(horizontal = PieTheme.spacing.medium.value, vertical = PieTheme.spacing.small.value),
    ) {
        val view = LocalView.current
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(PieTheme.colors.interactiveBrand, PieTheme.shapes.medium)
                .clickable(
                    onClick = {
                        BasketTrayClickTariff(view, HapticStrength.Medium, "BasketTrayButton.BasketCTA")
                        clickListener(displayBasketTray)
                    },
                )
                .testTag("BasketTrayButton"),
        ) {
            // Each layout branch uses only its own references: textColumn for the stacked layout,
            // titleText and subtitleText for the side-by-side one, and loadingOverlay only while
            // loading.
            val (basketIcon, textColumn, itemCountBadge, titleText, subtitleText, loadingOverlay) = createRefs()
            // The icon is 30dp and sits 16dp from the start, centred vertically, so it spans 16dp
            // to 46dp horizontally.
            Icon(
                painter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_pie_bag_basket_basket)),
                contentDescription = stringResource(MenuStrings.service_fee_more_info),
                modifier = Modifier
                    .size(30.dp)
                    .constrainAs(basketIcon, ServiceFeeInfoConstraints),
                tint = PieTheme.colors.contentInverse,
            )
            // The badge starts 34dp from the start, which is 18dp inside the icon's 16 to 46dp
            // span. Its bottom sits 9dp above the icon's bottom, so it overlaps the icon's lower
            // part. remember, keyed on the reference, reuses one constraint instance while the
            // reference is unchanged.
            PieBadge(
                count = displayBasketTray.itemCount,
                size = BadgeSize.Medium,
                variant = BadgeVariant.Primary,
                modifier = Modifier.constrainAs(
                    itemCountBadge,
                    remember(basketIcon) { ButtonBelowRefConstraints(basketIcon) },
                ),
            )
            // In the stacked layout, the title and subtitle are centred in one column that spans
            // from 16dp to the parent's end. That column covers the same horizontal area as the
            // icon and badge.
            if (displayBasketTray.isStackedLayout) {
                Column(
                    modifier = Modifier.constrainAs(textColumn, FullWidthCenteredConstraints),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = displayBasketTray.basketTitle.resolve(LocalContext.current.resources),
                        modifier = Modifier,
                        color = PieTheme.colors.contentInverse,
                        textAlign = TextAlign.Center,
                        style = PieTheme.typography.bodyStrong,
                    )
                    Text(
                        text = displayBasketTray.subtitle,
                        modifier = Modifier,
                        color = PieTheme.colors.contentInverse,
                        style = PieTheme.typography.caption,
                    )
                }
            } else {
                // Otherwise the title fills the gap between the badge and the subtitle, 10dp from
                // each, while the subtitle sits at the end, 16dp in. The title's width is whatever
                // the subtitle leaves, so a longer subtitle narrows the centred title.
                Text(
                    text = displayBasketTray.basketTitle.resolve(LocalContext.current.resources),
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .constrainAs(
                            titleText,
                            remember(itemCountBadge, subtitleText) {
                                TextStackConstraints(itemCountBadge, subtitleText)
                            },
                        ),
                    color = PieTheme.colors.contentInverse,
                    textAlign = TextAlign.Center,
                    style = PieTheme.typography.bodyStrong,
                )
                Text(
                    text = displayBasketTray.subtitle,
                    modifier = Modifier.constrainAs(subtitleText, BottomAlignedConstraints),
                    color = PieTheme.colors.contentInverse,
                    style = PieTheme.typography.body,
                )
            }
            // The loading overlay is declared last, so it draws above the icon, badge and text.
            // CenteredConstraints stretches it over the whole button.
            if (displayBasketTray.isLoading) {
                BasketTrayCtaLoading(
                    modifier = Modifier.constrainAs(loadingOverlay, CenteredConstraints),
                )
            }
        }
    }
}

/**
 * Fills its bounds with the overlay colour composited over the disabled background, drawn in the
 * medium shape. A spinner, sized and coloured as for a medium primary button, sits at the centre.
 */
@Composable
internal fun BasketTrayCtaLoading(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(
            PieTheme.colors.overlay.compositeOver(PieTheme.colors.backgroundDisabled),
            PieTheme.shapes.medium,
        ),
    ) {
        PieSpinner(
            size = SpinnerDefaults.size(ButtonSize2.Medium),
            colors = SpinnerDefaults.colors(ButtonVariant2.Primary),
            modifier = Modifier
                .align(Alignment.Center)
                .mirror(),
        )
    }
}

/**
 * Plays the confetti Lottie asset and reports when it ends. Progress runs under whatever clip spec
 * LocalConfettiClipSpec currently provides.
 */
@Composable
private fun ConfettiAnimation(
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The composition loads from the asset asynchronously and is null until loading finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animation/small_confetti_centre.lottie"),
    )
    val progress by animateLottieCompositionAsState(
        composition,
        clipSpec = LocalConfettiClipSpec.current,
    )
    // Once progress reaches 1, the animation is removed from composition and onFinished runs
    // inside a LaunchedEffect. The Unit key makes it fire once while this branch stays composed,
    // rather than on every recomposition.
    if (progress == 1f) {
        LaunchedEffect(Unit) {
            onFinished()
        }
    } else {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = modifier
                .size(100.dp)
                .testTag("ConfettiAnimationTestTag"),
        )
    }
}

/**
 * Draws up to two banners: the spend-more banner while statusMessage is INCOMPLETE, and the
 * delivery-available banner while displayTopUpOverlay is set. The two checks are independent, so
 * both banners, one, or neither can show.
 */
@Composable
internal fun DeliveryBanner(
    displayBasketTray: DisplayBasketTray,
    clearDeliveryAvailableBanner: () -> Unit,
) {
    if (displayBasketTray.statusMessage == CompletionStatus.INCOMPLETE) {
        MoreSpendRequiredBanner(
            spendMoreTitle = displayBasketTray.title,
            isDrone = displayBasketTray.isDroneDelivery,
        )
    }
    if (displayBasketTray.displayTopUpOverlay) {
        // This banner stays visible until the caller's state turns displayTopUpOverlay off.
        DeliveryIsAvailableBanner()
        LaunchedEffect(Unit) {
            // After 6000 ms, or 6 seconds, the caller is asked to clear the banner. If the banner
            // leaves composition first, the delay is cancelled and the callback is skipped.
            // Showing the banner again restarts the full 6 seconds.
            delay(6000)
            clearDeliveryAvailableBanner()
        }
    }
}
