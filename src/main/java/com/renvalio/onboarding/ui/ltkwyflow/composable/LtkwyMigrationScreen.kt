/*
 * Renders a full-screen migration notice whose only action is an acknowledge button, and routes
 * that click through a view model. LtkwyMigrationRoute collects the view model's event stream and
 * calls the caller's callback when an Acknowledge action arrives. The click itself only goes to
 * the view model, so the host reacts only after the view model emits. The screen pins the button
 * to the bottom with ConstraintLayout and gives all remaining height to a top section, which shows
 * a scrollable graphic and text plus a floating button that scrolls to the end.
 */
package com.renvalio.onboarding.ui.ltkwyflow.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.FabVariant
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.utils.pxToDp
import com.renvalio.widgets.compose.Fab
import designsystem.AppTheme
import events.ObserveAsEvents
import kotlinx.coroutines.launch
import migration.LtkwyMigrationViewModel
import migration.MigrationAction
import onboarding.R
import onboarding.buttonBottomPadding
import onboarding.maxWidth as maxContentWidth
import theme.ThemeValues

@Composable
public fun LtkwyMigrationRoute(
    onMigrationAcknowledged: () -> Unit,
    modifier: Modifier = Modifier,
    migrationVisible: Boolean = false,
    viewModel: LtkwyMigrationViewModel = hiltViewModel()
) {
    // The host never hears the button click directly: the screen calls
    // viewModel::onMigrationAcknowledged, and onMigrationAcknowledged runs here only when the view
    // model emits MigrationAction.Acknowledge.
    ObserveAsEvents(viewModel.event) { action ->
        when (action) {
            MigrationAction.Acknowledge -> onMigrationAcknowledged()
        }
    }
    AppTheme(true) {
        LtkwyMigrationScreen(
            onMigrationAcknowledgedClicked = viewModel::onMigrationAcknowledged,
            modifier = modifier,
            migrationVisible = migrationVisible
        )
    }
}

@Composable
public fun LtkwyMigrationScreen(
    onMigrationAcknowledgedClicked: () -> Unit,
    modifier: Modifier = Modifier,
    migrationVisible: Boolean = false
) {
    val navigationBarsInsets = WindowInsets.navigationBars
    // Status-bar padding always applies, while navigation-bar padding is added only when
    // migrationVisible is true, so with the default false the bottom button sits at the raw screen
    // edge.
    var screenModifier = modifier
        .fillMaxSize()
        .background(ThemeValues.colors.background)
        .statusBarsPadding()
    if (migrationVisible) {
        screenModifier = screenModifier.windowInsetsPadding(navigationBarsInsets)
    }
    ConstraintLayout(modifier = screenModifier) {
        // Both references are created before any child is placed, so TopSection can link to the
        // button's top even though the button is declared first.
        val (acknowledge, description) = createRefs()

        PieButton(
            label = stringResource(R.string.onboarding_migration_acknowledge),
            variant = ButtonStyle2.Primary,
            sizing = Sizing.Fluid,
            modifier = Modifier
                .constrainAs(acknowledge) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The width fills the parent but is capped, and the button is centered by its
                    // start and end links; for example, a parent 800.dp wide with a cap of 600.dp
                    // would give a 600.dp button with 100.dp free on each side.
                    width = Dimension.fillToConstraints.atMost(maxContentWidth)
                    height = Dimension.wrapContent
                }
                .padding(
                    bottom = buttonBottomPadding,
                    start = ThemeValues.spacings.large,
                    end = ThemeValues.spacings.large
                ),
            onClick = { onMigrationAcknowledgedClicked() },
        )

        TopSection(
            modifier = Modifier
                .constrainAs(description) {
                    bottom.linkTo(acknowledge.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints.atMost(maxContentWidth)
                    // fillToConstraints on height makes the section take exactly the space between
                    // the parent top and the button top, which is what gives the inner scroll area
                    // a bounded height.
                    height = Dimension.fillToConstraints
                }
        )

    }
}

@Composable
private fun TopSection(
    modifier: Modifier = Modifier
) {
   // The Column gives AdjustableContent the ColumnScope it needs for align. Passing
   // migrationVisible as true always selects the top-aligned scrolling layout, and the reported
   // height is discarded by the empty lambda.
   Box(
       modifier = modifier)
   {
       Column {
           AdjustableContent(
               migrationVisible = true,
               onHeightChanged = {})
       }
   }

}

@Composable
private fun TextAndGraphicSection(
    modifier: Modifier = Modifier
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Image(
            painter = painterResource(R.drawable.onboarding_ltkwy_graphic),
            contentDescription = null,
            modifier = Modifier
                .width(300.dp)
                .padding(horizontal = ThemeValues.spacings.extraLarge)
                .testTag("TAG_MIGRATION_ICON"),
        )
        Spacer(modifier = Modifier.height(ThemeValues.spacings.large))

        Text(
            text = stringResource(R.string.onboarding_migration_title) + " \u2728",
            style = ThemeValues.typography.h2.copy(color = ThemeValues.colors.onSurface),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(ThemeValues.spacings.small))

        Text(
            text = stringResource(R.string.onboarding_migration_description),
            style = ThemeValues.typography.body.copy(color = ThemeValues.colors.onSurface),
            modifier = Modifier.padding(horizontal = ThemeValues.spacings.large),
            textAlign = TextAlign.Center,
        )
        // This spacer leaves a gap below the description, which becomes the bottom margin when
        // scrolled to the end.
        Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
    }
}

@Composable
private fun ColumnScope.AdjustableContent(
    migrationVisible: Boolean,
    onHeightChanged: (Dp) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberScrollState()

    // Keyed on migrationVisible, so the arrangement is rebuilt only when the flag changes: Top in
    // the scrolling mode, Center otherwise.
    val verticalArrangement by remember(migrationVisible) {
        mutableStateOf<Arrangement.Vertical>(
            if (migrationVisible) {
                Arrangement.Top
            } else {
                Arrangement.Center
            }
        )
    }
    // animateContentSize comes first so size changes are animated. Only the visible branch adds
    // verticalScroll with listState, the same state the Fab scrolls, while the other branch fills
    // the available size.
    val contentModifier by remember(migrationVisible) {
        val animatedModifier = Modifier.animateContentSize()
        mutableStateOf(
            if (migrationVisible) {
                animatedModifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .verticalScroll(listState)
            } else {
                animatedModifier.fillMaxSize()
            }
        )
    }

    val density = LocalDensity.current
    Column(
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = contentModifier
            .align(Alignment.Start)
            .onGloballyPositioned { coord ->
                onHeightChanged.invoke(coord.size.height.pxToDp(density))
            },
    ) {
        TextAndGraphicSection()
    }
    // The Fab exists only in scrolling mode and is aligned to the end of the enclosing column,
    // below the scrolling content.
    if (migrationVisible) {

        val fabText = stringResource(R.string.onboarding_welcome_read_more)
        Fab(
            listState,
            fabText,
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = ThemeValues.spacings.medium, end = ThemeValues.spacings.large)
                .testTag("TAG_MIGRATION_SCROLL_TO_BOTTOM"),
            variant = FabVariant.Inverse,
            onClick = {
                scope.launch {
                    listState.animateScrollTo(listState.maxValue)
                }
            },
        )
    }
}
