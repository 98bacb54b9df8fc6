/*
 * Shows the location onboarding screen, which has a title, a subtitle and three checked
 * description lines above buttons to share the location or enter an address manually.
 * LocationRoute connects it to LocationViewModel. It collects uiState into the layout and into
 * LocationDialog, and turns one-off events into a toast, an autocomplete launch or navigation. It
 * also ties location-error observation to the hosting activity. LocationScreen picks one of three
 * layouts: NewWideLocationScreen when isWide is set, WideLocationScreen in landscape, and
 * CompactLocationScreen otherwise. All three share TextSection and ButtonSection, and only
 * ButtonSection reads the state, through isLoading and showShareLocation.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import com.renvalio.analytics.EventValue
import com.renvalio.location.autogeolocate.R
import dialog.LocationDialog
import navigation.AutocompleteIntent
import theme.ThemeValues
import theme.AppTheme
import viewmodel.Location
import viewmodel.LocationEvent
import viewmodel.LocationViewModel

/**
 * Maximum width for text and buttons in the compact and wide layouts. Content grows no wider than
 * this on large screens.
 */
private val MAX_CONTENT_WIDTH = 600.dp

/**
 * The landscape layout. The buttons are pinned to the bottom inside a Surface, and the text fills
 * the rest of the height and scrolls on its own.
 */
@Composable
private fun WideLocationScreen(
    uiState: Location,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // systemBarsPadding keeps both sections clear of the status and navigation bars.
    ConstraintLayout(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = ThemeValues.colors.surface)
                .systemBarsPadding(),
    ) {
        val (
            buttonSection,
            textSection,
        ) = createRefs()

        // The same scrollState drives the text's verticalScroll and the elevation check below.
        // Giving either of them a different state would detach the shadow from the real scroll
        // position.
        val scrollState = rememberScrollState()
        // Lifts the button area while the text above it can still scroll further
        val isContentScrollable by remember { derivedStateOf { scrollState.canScrollForward } }

        // With no elevation overlay, the Surface keeps its plain colour in a dark theme. Without
        // this, elevation would tint it.
        CompositionLocalProvider(LocalElevationOverlay provides null) {
            // The Surface draws 8dp elevation while more text lies past the visible part and 0dp
            // once the text is scrolled to the end or fits. derivedStateOf recomposes only when
            // that flag flips, not on every scroll pixel.
            Surface(
                modifier =
                    Modifier.constrainAs(buttonSection) {
                        // Pinned to the bottom edge and stretched between the start and end edges,
                        // so the Surface background spans the full width.
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                elevation = if (isContentScrollable) 8.dp else 0.dp,
            ) {
                // The 16dp padding sits inside the Surface, so the buttons are inset while the
                // Surface still reaches the edges.
                ButtonSection(
                    uiState = uiState,
                    onShareLocation = onShareLocation,
                    onEnterAddressManually = onEnterAddressManually,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }

        // BoxWithConstraints exposes maxHeight, the height the constraints below give the text
        // area, which TextSection uses as its minimum height.
        BoxWithConstraints(
            modifier =
                Modifier.constrainAs(textSection) {
                    top.linkTo(parent.top)
                    // The text area fills exactly the space above the buttons. Whatever the
                    // buttons do not use is left for the scrollable text.
                    bottom.linkTo(buttonSection.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    // With both dimensions set to fillToConstraints, the box takes exactly the
                    // space between its links instead of its content's size.
                    height = Dimension.fillToConstraints
                },
        ) {
            // heightIn(min = maxHeight) makes the scrolled content at least as tall as the visible
            // area. For example, 250dp of text in a 400dp area is laid out 400dp tall, nothing can
            // scroll, and the elevation stays 0dp.
            TextSection(
                modifier =
                    Modifier
                        .verticalScroll(scrollState)
                        .heightIn(min = maxHeight)
                        .padding(horizontal = 16.dp),
            )
        }
    }
}

/**
 * Shows the manual-entry button always and the share button only when showShareLocation is true.
 * The caller's modifier goes on the outer column.
 */
@Composable
private fun ButtonSection(
    uiState: Location,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The share button and its 16dp gap appear only when showShareLocation is true.
        if (uiState.showShareLocation) {
            // While isLoading, the share button shows ButtonState.Loading instead of Enabled.
            PieButton(
                label = stringResource(R.string.onboarding_location_share),
                onClick = { onShareLocation() },
                variant = ButtonStyle2.Primary,
                modifier = Modifier.testTag("TAG_LOCATION_SHARE"),
                state = if (uiState.isLoading) ButtonState.Loading() else ButtonState.Enabled,
                sizing = Sizing.Fluid,
            )
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(16.dp),
            )
        }
        // This button is Primary when the share button is hidden and Secondary when it is shown,
        // so exactly one Primary button appears. It is Disabled while isLoading.
        PieButton(
            label = stringResource(R.string.onboarding_location_manual),
            onClick = { onEnterAddressManually() },
            variant = if (uiState.showShareLocation) ButtonStyle2.Secondary else ButtonStyle2.Primary,
            modifier =
                Modifier
                    .padding(bottom = 12.dp)
                    .testTag("TAG_LOCATION_MANUAL"),
            state = if (uiState.isLoading) ButtonState.Disabled else ButtonState.Enabled,
            sizing = Sizing.Fluid,
        )
    }
}

/**
 * The portrait layout. The buttons are pinned to the bottom, and the text is stacked directly
 * above them.
 */
@Composable
private fun CompactLocationScreen(
    uiState: Location,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = ThemeValues.colors.surface)
                .systemBarsPadding(),
    ) {
        val (
            buttonSection,
            textSection,
            topSection,
        ) = createRefs()

        BoxWithConstraints(
            modifier =
                Modifier.constrainAs(topSection) {
                    top.linkTo(parent.top)
                    bottom.linkTo(textSection.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                },
        ) {
        }

        // The 70dp bottom padding is the gap between the text and the buttons, and widthIn caps
        // the text at MAX_CONTENT_WIDTH on large screens.
        TextSection(
            modifier =
                Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 70.dp)
                    .widthIn(max = MAX_CONTENT_WIDTH)
                    .wrapContentHeight()
                    .constrainAs(textSection) {
                        // The text is anchored to the top of the buttons rather than the screen
                        // top. Text and buttons therefore stack from the bottom up.
                        bottom.linkTo(buttonSection.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
        )

        // Linked to both the start and end of the parent, the width-capped box is centred
        // horizontally when the screen is wider than 600dp.
        Box(
            modifier =
                Modifier
                    .widthIn(max = MAX_CONTENT_WIDTH)
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)
                    .constrainAs(buttonSection) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
        ) {
            // fillMaxWidth fills the box's inner width. The box caps its width at 600dp before its
            // 16dp side padding, so the buttons are at most 568dp wide.
            ButtonSection(
                uiState = uiState,
                onShareLocation = onShareLocation,
                onEnterAddressManually = onEnterAddressManually,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.Center),
            )
        }
    }
}

/**
 * One checked line of the description. The icon has no content description, so only the text is
 * announced.
 */
@Composable
private fun LocationDescriptionItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_pie_functionality_check_circle_filled_large),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ThemeValues.colors.primary,
        )

        Spacer(modifier = Modifier.width(10.dp))

        Text(
            text = text,
            modifier = Modifier.wrapContentSize(),
            color = ThemeValues.colors.primary,
            style = ThemeValues.typography.body,
        )
    }
}

/**
 * Entry point for the location screen. It wires the view model's state, events and dialog to the
 * UI, and hands the chosen search term, coordinates and banner flag to navigateToSerpWithLatLong.
 */
@Composable
fun LocationRoute(
    navigateToSerpWithLatLong: (
        searchTerm: String,
        long: Double,
        lat: Double,
        showPermissionDeniedBanner: Boolean,
    ) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LocationViewModel = viewModel(),
    isWide: Boolean = false,
) {
    AppTheme {
        // The launcher is registered during composition. Its result is handled only through the
        // view model call below.
        val autoCompleteLauncher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                when (result.resultCode) {
                    // Only RESULT_OK is handled, and the result data is not read. A cancelled or
                    // failed autocomplete leaves the state unchanged.
                    Activity.RESULT_OK -> viewModel.handleSuccessfulAddressAutocompleteResult()
                }
            }

        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current

        // Keyed on viewModel and context, so error observation stops and restarts whenever either
        // changes. onDispose stops it when the route leaves composition, so observation never
        // outlives the screen.
        DisposableEffect(viewModel, context) {
            // Walks the context wrappers up to the hosting activity
            var activityContext = context
            // Each pass of the loop steps one wrapper down through baseContext until an
            // AppCompatActivity is found.
            while (activityContext !is AppCompatActivity) {
                if (activityContext !is ContextWrapper) {
                    // The wrapper chain ended without reaching an AppCompatActivity. This fails
                    // fast instead of observing with a non-activity context.
                    throw IllegalStateException("Expected an activity context but instead found: $activityContext")
                }
                activityContext = activityContext.baseContext
            }
            // The error observer receives the unwrapped activity, not the composition's context.
            viewModel.observeLocationErrors(activityContext)
            onDispose { viewModel.stopObservingLocationErrors() }
        }

        // Keyed on viewModel and lifecycleOwner, so a new view model or lifecycle owner cancels
        // this collection and starts a new one.
        LaunchedEffect(viewModel, lifecycleOwner) {
            // Events are collected only while the lifecycle is at least STARTED. Collection is
            // cancelled on stop and resumes on the next start, so toasts, launches and navigation
            // never fire while the screen is in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any event type not listed below is ignored on this screen.
                viewModel.events.collect { event ->
                    when (event) {
                        is LocationEvent.UnableToLocate -> showUnableToLocateToast(context)
                        is LocationEvent.OpenAddressAutocomplete ->
                            launchAddressAutocomplete(autoCompleteLauncher, context, event)
                        is LocationEvent.Navigation.ToSerp -> navigateToSerp(navigateToSerpWithLatLong, event)
                        else -> Unit
                    }
                }
            }
        }

        // uiState drives both the screen and the dialog. Every new state recomposes them.
        val uiState by viewModel.uiState.collectAsState()

        val configuration = LocalConfiguration.current
        // Read from LocalConfiguration, so a rotation recomposes this and switches layouts.
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The layout gets the current state and the view model's actions as plain callbacks, so it
        // holds no reference to the view model.
        LocationScreen(
            isLandscape = isLandscape,
            uiState = uiState,
            onShareLocation = viewModel::shareLocation,
            onEnterAddressManually = viewModel::enterAddressManually,
            modifier = modifier,
            isWide = isWide,
        )

        // The arguments are positional: the state, then dismiss, then the permission request
        // (given the current context), then open settings. They must stay in LocationDialog's
        // parameter order.
        LocationDialog(
            uiState.dialogState,
            viewModel::dismissDialog,
            { viewModel.launchPermissionsResultLauncher(context) },
            viewModel::openSettings,
        )
    }
}

/**
 * A short toast shown in response to the UnableToLocate event.
 */
private fun showUnableToLocateToast(context: Context) {
    Toast.makeText(context, R.string.error_location_unable_to_locate_description, Toast.LENGTH_SHORT).show()
}

/**
 * The autocomplete screen's result comes back to the launcher created in LocationRoute, where only
 * RESULT_OK is acted on.
 */
private fun launchAddressAutocomplete(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    event: LocationEvent.OpenAddressAutocomplete,
) {
    // Autocomplete opens with the home screen name and the query carried by the event.
    val params = AutocompleteIntent.Params(EventValue.Screen.Name.HOME, event.query)
    launcher.launch(AutocompleteIntent(params).build(context))
}

private fun navigateToSerp(
    navigateToSerpWithLatLong: (String, Double, Double, Boolean) -> Unit,
    event: LocationEvent.Navigation.ToSerp,
) {
    // The callback takes longitude before latitude, so the argument order here must match its
    // signature. Swapping them would compile but pass the coordinates reversed.
    navigateToSerpWithLatLong(event.searchTerm, event.longitude, event.latitude, event.showPermissionDeniedBanner)
}

/**
 * A stateless layout switch: it takes the state and callbacks and holds no view model, so it can
 * be drawn with any Location value.
 */
@Composable
fun LocationScreen(
    isLandscape: Boolean,
    uiState: Location,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
    isWide: Boolean = false,
) {
    // isWide is checked first, so a wide layout wins over landscape. The landscape layout is used
    // only when isWide is false.
    when {
        isWide -> NewWideLocationScreen(
            uiState = uiState,
            onShareLocation = onShareLocation,
            onEnterAddressManually = onEnterAddressManually,
            modifier = modifier,
        )

        isLandscape -> WideLocationScreen(
            uiState = uiState,
            onShareLocation = onShareLocation,
            onEnterAddressManually = onEnterAddressManually,
            modifier = modifier,
        )

        else ->
            CompactLocationScreen(
                uiState = uiState,
                onShareLocation = onShareLocation,
                onEnterAddressManually = onEnterAddressManually,
                modifier = modifier,
            )
    }
}

/**
 * The layout used when isWide is true. Unlike the other two, it uses the background colour rather
 * than surface, with medium horizontal spacing.
 */
@Composable
private fun NewWideLocationScreen(
    uiState: Location,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(ThemeValues.colors.background)
                .systemBarsPadding()
                .padding(horizontal = ThemeValues.spacings.medium),
        verticalArrangement = Arrangement.Center,
    ) {
        // Only the text scrolls. The button box below stays in place, and the outer column centres
        // both vertically.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The text is start-aligned here, while the other layouts keep TextSection's centred
            // default.
            TextSection(
                modifier =
                    Modifier
                        .padding(ThemeValues.spacings.large)
                        .widthIn(max = MAX_CONTENT_WIDTH)
                        .wrapContentHeight(),
                horizontalAlignment = Alignment.Start,
            )
        }

        // The box spans the full width but has no content alignment, so the width-capped buttons
        // sit at its start edge on screens wider than 600dp.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
        ) {
            ButtonSection(
                uiState = uiState,
                onShareLocation = onShareLocation,
                onEnterAddressManually = onEnterAddressManually,
                modifier =
                    Modifier
                        .widthIn(max = MAX_CONTENT_WIDTH)
                        .wrapContentHeight(),
            )
        }
    }
}

/**
 * Lays out the title, an 8dp gap, the subtitle, a 12dp gap and the three description items.
 * horizontalAlignment positions the title block and the items column.
 */
@Composable
private fun TextSection(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    // Merges the title, subtitle and items into one accessibility node, so they are read out
    // together.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalAlignment = horizontalAlignment,
    ) {
        // fillMaxWidth gives the title and subtitle the full width, so horizontalAlignment places
        // them across that width.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            horizontalAlignment = horizontalAlignment,
        ) {
            Text(
                text = stringResource(R.string.onboarding_location_title),
                modifier =
                    Modifier
                        .wrapContentSize()
                        .testTag("TAG_LOCATION_TITLE"),
                color = ThemeValues.colors.primary,
                style = ThemeValues.typography.heading,
            )

            Spacer(
                modifier =
                    Modifier
                        .height(8.dp)
                        .fillMaxWidth(),
            )

            Text(
                text = stringResource(R.string.onboarding_location_subtitle),
                modifier =
                    Modifier
                        .wrapContentSize()
                        .testTag("TAG_LOCATION_SUBTITLE"),
                color = ThemeValues.colors.primary,
                style = ThemeValues.typography.body,
            )
        }

        Spacer(
            modifier =
                Modifier
                    .height(12.dp)
                    .fillMaxWidth(),
        )

        // The items column wraps its content and aligns its rows to the start whatever
        // horizontalAlignment is, so the check icons line up. The outer column then positions the
        // column as a whole.
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each item carries its own numbered test tag, from 1 to 3, in display order.
            LocationDescriptionItem(
                text = stringResource(R.string.onboarding_location_desc_1),
                modifier =
                    Modifier
                        .wrapContentSize()
                        .testTag("TAG_LOCATION_DESCRIPTION_1"),
            )
            LocationDescriptionItem(
                text = stringResource(R.string.onboarding_location_desc_2),
                modifier =
                    Modifier
                        .wrapContentSize()
                        .testTag("TAG_LOCATION_DESCRIPTION_2"),
            )
            LocationDescriptionItem(
                text = stringResource(R.string.onboarding_location_desc_3),
                modifier =
                    Modifier
                        .wrapContentSize()
                        .testTag("TAG_LOCATION_DESCRIPTION_3"),
            )
        }
    }
}
