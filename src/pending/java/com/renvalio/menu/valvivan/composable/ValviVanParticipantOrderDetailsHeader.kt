/*
 * Draws the header of a participant's group order details screen: a primary-colored status card
 * above a 311dp illustration area. GroupOrderParticipantOrderDetailsHeaderContent stacks
 * OrderDetailsStatus over the illustration box, and both read the same
 * ParticipantOrderDetailsUiModel.Header. OrderDetailsStatus loads and animates a fixed in-progress
 * Lottie asset. It wraps the composition and progress in IndicatorAnimation and passes them to
 * StatusIndicator, which shows a check image, a preview placeholder or that animation. The
 * indicator's loop count comes from the defaultMaxSize composition local, while the large
 * illustration animation always loops forever.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import menu.R
import pie.R as PieR
import app.theme.AppTheme
import uimodel.ParticipantOrderDetailsUiModel

/**
 * Back presses pass straight through to the back button inside the status card; the modifier
 * applies only to the outer column, not to the illustration box below it.
 */
@Composable
internal fun GroupOrderParticipantOrderDetailsHeaderContent(
    uiModel: ParticipantOrderDetailsUiModel.Header,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = AppTheme.colors.surface),
    ) {
        OrderDetailsStatus(
            uiModel = uiModel,
            onBackButtonClicked = onBackButtonClicked,
        )
        // Box draws its children in order, so the stars image is at the bottom, the background
        // image lies over it and the animation is on top; all three fill the fixed 311dp height
        // and are centered.
        Box(
            modifier = Modifier
                .background(color = AppTheme.colors.surface)
                .height(311.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // ColorFilter.tint replaces the drawable's own colors with the theme's primary color
            // and keeps only their alpha, so both illustration layers take the brand color.
            Image(
                painter = painterResource(R.drawable.order_bg_illustration_status_background_stars),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary),
            )
            Image(
                painter = painterResource(R.drawable.order_bg_illustration_status_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary),
            )
            OrderDetailsAnimation(uiModel)
        }
    }
}

/**
 * The border comes before size, so it traces the 40dp circle itself, while the padding after size
 * shrinks only the icon inside that circle; the test tag lets UI tests find and click this button.
 */
@Composable
private fun BackButton(onClick: () -> Unit = {}) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .border(width = 1.dp, color = AppTheme.colors.divider, shape = AppTheme.shapes.circle)
            .size(40.dp)
            .padding(AppTheme.spacing.medium.size)
            .testTag("group_ordering_participant_confirmation_header_navigate_up_button_test_tag"),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_24),
            contentDescription = null,
            tint = LocalContentColor.current,
        )
    }
}

/**
 * Loads the asset path carried by the ui model and plays it in an endless loop that does not
 * restart when playing resumes; until the asset is parsed the composition is null and
 * LottieAnimation draws nothing.
 */
@Composable
private fun OrderDetailsAnimation(
    uiModel: ParticipantOrderDetailsUiModel.Header,
) {
    val orderStatusAnimationComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(
            uiModel.animationAsset,
        ),
    )
    val orderStatusAnimationProgress by animateLottieCompositionAsState(
        composition = orderStatusAnimationComposition,
        isPlaying = true,
        restartOnPlay = false,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
    )
    LottieAnimation(
        composition = orderStatusAnimationComposition,
        progress = orderStatusAnimationProgress,
        modifier = Modifier
            .fillMaxSize(),
    )
}

/**
 * The indicator's composition and progress are created here rather than inside StatusIndicator's
 * when, so they are loaded and advanced even when that branch shows the check image or the preview
 * dot.
 */
@Composable
private fun OrderDetailsStatus(
    uiModel: ParticipantOrderDetailsUiModel.Header,
    modifier: Modifier = Modifier,
    onBackButtonClicked: () -> Unit,
) {
    val orderStatusAnimationComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(
            "animation/order_status_in_progress.lottie",
        ),
    )
    // The iteration count is read from defaultMaxSize; with its default the animation loops
    // endlessly, while a count provided higher in the tree, such as 1, plays it only that many
    // times.
    val orderStatusAnimationProgress by animateLottieCompositionAsState(
        composition = orderStatusAnimationComposition,
        restartOnPlay = false,
        iterations = defaultMaxSize.current.iterations,
    )
    val indicator = IndicatorAnimation(
        progress = orderStatusAnimationProgress,
        composition = orderStatusAnimationComposition,
    )
    // Shadow is applied first, then full width, then the primary background with only the bottom
    // corners rounded by 12dp; the vertical padding comes after the background, so it sits inside
    // the colored area.
    Surface(
        modifier = modifier
            .shadow(elevation = 8.dp)
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.primary,
                shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp),
            )
            .padding(vertical = AppTheme.spacing.medium.size),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.primary),
        ) {
            // The spacer is as tall as the status bar inset, so the primary background reaches
            // behind the status bar while the back button starts below it.
            Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacing.large.size,
                        end = AppTheme.spacing.large.size,
                        bottom = AppTheme.spacing.small.size,
                    ),
            ) {
                BackButton(onClick = onBackButtonClicked)
            }
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppTheme.colors.primary)
                    .padding(horizontal = AppTheme.spacing.large.size),
            ) {
                val (indicatorRef, lineRef, titleRef, subtitleRef) = createRefs()
                StatusIndicator(
                    isComplete = uiModel.isComplete,
                    indicator = indicator,
                    modifier = Modifier
                        .constrainAs(indicatorRef) {
                            start.linkTo(parent.start)
                            end.linkTo(titleRef.start)
                            linkTo(top = titleRef.top, bottom = titleRef.bottom)
                            width = Dimension.wrapContent
                        }
                        .zIndex(1f),
                )
                // The connecting line is only drawn while the order is still in progress
                if (!uiModel.isComplete) {
                    StatusIndicatorLine(
                        lineRef = lineRef,
                        indicatorRef = indicatorRef,
                    )
                }
                Text(
                    text = stringResource(id = uiModel.titleRes),
                    modifier = Modifier.constrainAs(titleRef) {
                        // The title begins 4dp after the indicator and stretches to the parent
                        // end; fillToConstraints makes long text wrap within that span instead of
                        // growing past it.
                        start.linkTo(indicatorRef.end, margin = 4.dp)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.heading,
                )
                Text(
                    text = stringResource(id = uiModel.subtitleRes, uiModel.subtitleArgument),
                    modifier = Modifier
                        .constrainAs(subtitleRef) {
                            // The subtitle sits 2dp below the title and shares its start and end,
                            // so both text blocks line up; its bottom padding makes the layout
                            // taller, and because the line is linked to the parent bottom, the
                            // line runs that far past the text.
                            top.linkTo(titleRef.bottom, margin = 2.dp)
                            start.linkTo(titleRef.start)
                            end.linkTo(titleRef.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(bottom = AppTheme.spacing.large.size),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

/**
 * Completion is tested first, so a finished order shows the success-tinted check even in preview
 * mode; the check is 32 by 24dp while the other two branches are 32dp square.
 */
@Composable
private fun StatusIndicator(
    isComplete: Boolean,
    indicator: IndicatorAnimation,
    modifier: Modifier = Modifier,
) {
    when {
        isComplete -> {
            Image(
                painter = painterResource(id = PieR.drawable.ic_pie_functionality_check_circle_filled_large),
                contentDescription = null,
                modifier = modifier
                    .width(32.dp)
                    .height(24.dp)
                    .testTag("group_ordering_order_placed_status_indicator_test_tag"),
                colorFilter = ColorFilter.tint(AppTheme.colors.success),
            )
        }
        // Lottie animations are not rendered in previews, so a static dot stands in for them
        LocalInspectionMode.current -> {
            // The outer 32dp box keeps the same footprint as the Lottie branch, so the preview
            // layout matches the running screen, with a 16dp placeholder circle centered inside.
            Box(modifier = modifier.size(32.dp)) {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(color = AppTheme.colors.placeholder, shape = AppTheme.shapes.circle)
                        .align(Alignment.Center),
                )
            }
        }
        else -> {
            LottieAnimation(
                composition = indicator.composition,
                progress = indicator.progress,
                modifier = modifier.size(32.dp),
            )
        }
    }
}

/**
 * Declared on ConstraintLayoutScope because constrainAs and the references it links to only exist
 * inside that scope.
 */
@Composable
private fun ConstraintLayoutScope.StatusIndicatorLine(
    lineRef: ConstrainedLayoutReference,
    indicatorRef: ConstrainedLayoutReference,
) {
    Box(
        modifier = Modifier
            .constrainAs(lineRef) {
                start.linkTo(indicatorRef.start)
                // The negative margin pulls the line's top 11dp up into the indicator; for the
                // 32dp animation the line starts 21dp below the indicator's top, and the
                // indicator's higher zIndex draws it over the overlap.
                top.linkTo(indicatorRef.bottom, margin = (-11).dp)
                // Linking both start and end to the indicator centers the 2dp line under it, and
                // fillToConstraints stretches its height down to the parent bottom.
                end.linkTo(indicatorRef.end)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            }
            .width(2.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        AppTheme.colors.divider,
                        Color.Transparent,
                    ),
                ),
            ),
    )
}

// How often the order status animation repeats; loops forever unless provided otherwise
private val defaultMaxSize = compositionLocalOf {
    // The default value applies wherever no provider sets this local, which is the case
    // OrderDetailsStatus reads unless a caller wraps it.
    OrderStatusLottieAnimationIterations(LottieConstants.IterateForever)
}
