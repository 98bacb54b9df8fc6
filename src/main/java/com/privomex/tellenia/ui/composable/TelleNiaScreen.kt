/*
 * Builds a stamp-card screen with a collapsing toolbar above a body chosen from TelleNiaState:
 * logged out, loading, error, empty, or a list of cards. The scaffold's toolbar state gives a
 * progress value that the doodle image, title and tagline use to move, pad and fade as the toolbar
 * collapses. Measured heights of the toolbar and title are kept in Compose state and fed back into
 * that offset math, so the first frame lays out with 0.dp and the positions settle after
 * measurement. All click, scroll and formatting callbacks pass through unchanged to the content
 * composables.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.privomex.pie.utils.pxToDp
import com.privomex.tellenia.TelleNiaState
import com.privomex.tellenia.TelleNiaStringIds
import app.tellenia.model.StampCardRestaurant as StampCardMerchant
import app.tellenia.model.StampCardWidgetModel
import java.time.Instant
import kotlin.math.pow
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import icon.DrawableResources
import theme.PieTheme
import tracking.ListScrollPosition

/**
 * ToolbarHeight is the height of the row under the status bar: it sizes the spacer, the up
 * button's box and its touch target, and the base of the title's top padding.
 */
private val ToolbarHeight = 56.dp
/**
 * Used only as extra start padding for the title, scaled by collapse, which moves the title right
 * to clear the up button when collapsed.
 */
private val CollapsedToolbarHeight = 44.dp
private val DoodleSize = 72.dp
private val DoodleTopOffset = 30.dp
private val HorizontalPadding = 16.dp

@Composable
fun TelleNiaScreen(
    state: TelleNiaState,
    onStampCardClick: (StampCardWidgetModel, index: Long) -> Unit,
    onFindOutMoreClicked: () -> Unit,
    onOpenSerpClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onLoginClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onRetryClick: () -> Unit,
    onListScrolled: (ListScrollPosition) -> Unit,
    onUpPressed: () -> Unit,
    moneyFormatter: (number: Double) -> String,
    dateFormatter: (value: Instant) -> String,
    now: () -> Long
) {
    // This status bar inset is added to ToolbarHeight for the spacer and passed down so the doodle
    // and up button sit below the system bar.
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val toolbarSpacerHeight = ToolbarHeight + statusBarPadding
    val toolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
    val density = LocalDensity.current

    // Stays 0.dp until the toolbar is first measured, so the doodle's first offset is computed
    // from a zero toolbar height.
    var toolbarHeight by remember { mutableStateOf(0.dp) }

    CollapsingToolbarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(PieTheme.colors.background)
            .testTag("tellenia_main_layout"),
        state = toolbarScaffoldState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbarModifier = Modifier.onGloballyPositioned {
            // Writing the measured height into state recomposes the toolbar, so ToolbarDoodle
            // recalculates its offset from the real size.
            toolbarHeight = pxToDp(it.size.height, density)
        },
        toolbar = {
            val progress = toolbarScaffoldState.toolbarState.progress

            Spacer(modifier = Modifier.height(toolbarSpacerHeight))

            ToolbarDoodle(
                toolbarHeight = toolbarHeight,
                topPadding = statusBarPadding,
                progress = progress
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .pin()
            ) {
                // Title and tagline both take progress as alpha; the tagline squares it, so it
                // fades out sooner than the title.
                ToolbarTitle(alpha = progress)
                ToolbarTagline(
                    alpha = progress,
                    onLinkClick = onFindOutMoreClicked
                )
            }

            ToolbarUpButton(
                topPadding = statusBarPadding,
                onUpPressed = onUpPressed
            )
        }
    ) {
        // The minimum height is the screen height minus the status bar, so even short bodies are
        // tall enough to scroll the toolbar into its collapsed state.
        val contentModifier = Modifier
            .fillMaxWidth()
            .heightIn(min = LocalConfiguration.current.screenHeightDp.dp - statusBarPadding)

        // The three message states wrap contentModifier in their own verticalScroll, Content gets
        // it without one, and Loading gets no modifier at all.
        when (state) {
            is TelleNiaState.LoggedOut -> LoggedOutContent(
                contentModifier.verticalScroll(rememberScrollState()),
                onLoginClick,
                onCreateAccountClick
            )

            is TelleNiaState.Loading -> LoadingContent()

            is TelleNiaState.Error -> ErrorContent(
                contentModifier.verticalScroll(rememberScrollState()),
                onRetryClick
            )

            is TelleNiaState.Empty -> EmptyContent(
                contentModifier.verticalScroll(rememberScrollState()),
                onOpenSerpClick
            )

            is TelleNiaState.Content -> StampCardList(
                state.data.header,
                state.data.telleNia,
                onStampCardClick,
                onTermsAndConditionsClick,
                onOpenSerpClick,
                onListScrolled,
                moneyFormatter,
                dateFormatter,
                now,
                contentModifier
            )
        }
    }

    // Runs on first composition and again whenever the status bar inset changes, snapping the
    // toolbar back to fully expanded with a zero-length animation.
    LaunchedEffect(statusBarPadding) {
        toolbarScaffoldState.toolbarState.expand(0)
    }
}

/**
 * Pins the doodle to the top-end corner; the size is applied before the end padding, so the image
 * draws in a 56dp-wide area inside its 72dp box.
 */
@Composable
private fun ToolbarDoodle(
    toolbarHeight: Dp,
    topPadding: Dp,
    progress: Float
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopEnd
    ) {
        // Example with toolbarHeight 200dp and a 24dp top inset: at progress 1 the y offset is
        // (200 - 72) / 2 + 0 - 0 + 30 = 94dp; at progress 0 it is 0 - 24 - 36 + 0 = -60dp, lifting
        // the image above the top of the box.
        Image(
            painter = painterResource(DrawableResources.img_pie_tellenia_small),
            contentDescription = null,
            modifier = Modifier
                .size(DoodleSize)
                .padding(end = HorizontalPadding)
                // Slides the doodle between its expanded and collapsed positions as the toolbar collapses
                .offset(
                    y = ((toolbarHeight - DoodleSize) / 2f) * progress +
                        (progress - 1f) * topPadding -
                        (DoodleSize / 2f) * (1f - progress) +
                        DoodleTopOffset * progress
                )
        )
    }
}

/**
 * Shows the tagline text and an underlined link that calls onLinkClick. The end padding equals
 * DoodleSize so both texts stay clear of the doodle's column.
 */
@Composable
private fun ToolbarTagline(
    alpha: Float,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Squaring alpha makes the fade nonlinear: at progress 0.5 the tagline is drawn at 0.25
    // opacity.
    Column(
        modifier = modifier
            .alpha(alpha.pow(2))
            .padding(start = HorizontalPadding, end = DoodleSize, bottom = HorizontalPadding)
    ) {
        val tagline = stringResource(TelleNiaStringIds.stamp_cards_activity_tagline)
        Text(
            text = tagline,
            modifier = Modifier.padding(bottom = PieTheme.dimensions.spacing.small),
            color = PieTheme.colors.content,
            style = PieTheme.typography.body
        )

        val linkText = stringResource(TelleNiaStringIds.stamp_cards_activity_tagline_link)
        Text(
            text = linkText,
            modifier = Modifier.singleClickable(onClick = { onLinkClick() }),
            color = PieTheme.colors.content,
            textDecoration = TextDecoration.Underline,
            style = PieTheme.typography.link
        )
    }
}

/**
 * Moves the title between a lower expanded position and a spot centered in the ToolbarHeight row,
 * driven by alpha.
 */
@Composable
private fun ToolbarTitle(
    alpha: Float,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    var titleHeight by remember { mutableStateOf(0.dp) }

    val pageTitle = stringResource(TelleNiaStringIds.stamp_cards_page_title)

    // Example with a 28dp title: at alpha 1 the top padding is 56 + 14 * 0 = 56dp; at alpha 0 it
    // is 0 + (56 - 28) / 2 = 14dp, centering the title in the row.
    val expandedOffset = ToolbarHeight * alpha
    val centeredOffset = (ToolbarHeight - titleHeight) / 2f
    val collapseFraction = 1f - alpha
    val topPadding = expandedOffset + centeredOffset * collapseFraction

    Text(
        text = pageTitle,
        modifier = modifier
            .padding(
                start = CollapsedToolbarHeight * collapseFraction + HorizontalPadding,
                top = topPadding,
                end = HorizontalPadding,
                bottom = PieTheme.dimensions.spacing.small
            )
            .onGloballyPositioned {
                // Until this first measurement titleHeight is 0.dp, so a collapsed title is
                // briefly placed at (56 - 0) / 2 = 28dp.
                titleHeight = pxToDp(it.size.height, density)
            },
        color = PieTheme.colors.content,
        style = PieTheme.typography.title
    )
}

/**
 * Draws a back arrow in a ToolbarHeight-square button placed below topPadding; the icon has no
 * content description.
 */
@Composable
private fun ToolbarUpButton(
    topPadding: Dp,
    onUpPressed: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .height(ToolbarHeight)
    ) {
        IconButton(
            onClick = { onUpPressed() },
            modifier = Modifier.size(ToolbarHeight)
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}

// Preview models

private val previewStampCard = StampCardWidgetModel.Reward(
    1.02,
    Instant.parse("2024-02-14T00:00:00Z"),
    StampCardMerchant("1", "Magura", "magura", "https://www.magura.org/boom.png")
)

/**
 * Builds an InProgress model with a null third argument and a second merchant, giving previews a
 * second card state next to the Reward card above.
 */
private val previewRewardCard = StampCardWidgetModel.InProgress(
    3,
    14.09,
    null,
    StampCardMerchant("2", "Sea Baby", "sea-baby", "https://www.sea-baby.org/boom.png")
)
