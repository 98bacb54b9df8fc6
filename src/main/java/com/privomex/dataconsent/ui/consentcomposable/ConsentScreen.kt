/*
 * Renders the data-consent screen in Compose and picks one of four layouts for it. ConsentRoute
 * finds the hosting Activity to compute a window size class for the theme. InnerConsentRoute then
 * gets the ConsentViewModel, collects its UI state and turns the view model's one-off
 * SelectionCompleted event into the caller's callback. ConsentScreen is a stateless switch: a
 * full-screen mode goes to the new wide, landscape or compact layout, and a bottom-sheet mode goes
 * to a modal sheet. Every layout reuses TextSection for the heading, description rows and policy
 * link, and ButtonSection for the two accept buttons, so user actions flow back up as plain
 * lambdas wired to view model methods.
 */
package com.privomex.dataconsent.ui.consentcomposable

import analytics.ConsentTrackingEvent
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import apptheme.PieAppTheme
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.toButtonState
import dataconsent.ConsentEvent
import dataconsent.ConsentUiState
import dataconsent.ConsentViewModel
import dataconsent.R
import iconography.R as IconographyR
import icons.R as IconsR
import illustrations.R as IllustrationsR
import pietheme.PieUCTheme

/**
 * The mode and the completion callback are forwarded unchanged. isWideScreen defaults to false,
 * which leaves the choice between the landscape and compact layouts to device orientation.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ConsentRoute(
    consentScreenConfiguration: ConsentSheetMode,
    onConsentSelectionCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    isWideScreen: Boolean = false
) {
    // Walk up the context wrappers until the hosting activity is found
    var context: Context = LocalContext.current
    // The loop stops at the first Activity in the wrapper chain. If it reaches a context that is
    // neither an Activity nor a ContextWrapper, check throws IllegalStateException with that
    // context in the message.
    while (context !is Activity) {
        check(context is ContextWrapper) { "Expected an activity context but instead found: $context" }
        context = context.baseContext
    }
    // The smart cast to Activity holds because the loop only exits once context is an Activity.
    // The window size class below is computed from that activity.
    val activity = context

    // The theme receives the window size class. The isWideScreen flag is passed through untouched,
    // and in ConsentScreen it is what selects NewWideConsentScreen.
    PieAppTheme(true, windowSizeClass = calculateWindowSizeClass(activity)) {
        InnerConsentRoute(
            onConsentSelectionCompleted = onConsentSelectionCompleted,
            consentScreenConfiguration = consentScreenConfiguration,
            modifier = modifier,
            isWideScreen = isWideScreen
        )
    }
}

/**
 * Runs inside the theme set by ConsentRoute. The viewModel parameter defaults to the Hilt-provided
 * ConsentViewModel, so a caller can pass its own instance instead.
 */
@Composable
private fun InnerConsentRoute(
    onConsentSelectionCompleted: () -> Unit,
    consentScreenConfiguration: ConsentSheetMode,
    modifier: Modifier = Modifier,
    viewModel: ConsentViewModel = hiltViewModel(),
    isWideScreen: Boolean = false
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // This is a delegated read: each new value emitted by uiState recomposes this function and
    // hands the new state to ConsentScreen.
    val uiState by viewModel.uiState.collectAsState()

    // Forward one-off view model events to the caller
    LaunchedEffect(viewModel, lifecycleOwner) {
        // The effect is keyed on the view model and lifecycle owner, so the observer is registered
        // again only when one of them changes, not on every recomposition. A null event or a null
        // result from getContentIfNotHandled is dropped, and SelectionCompleted is the only case
        // mapped.
        viewModel.event.observe(lifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { consentEvent ->
                when (consentEvent) {
                    ConsentEvent.SelectionCompleted -> onConsentSelectionCompleted()
                }
            }
        }
    }

    // Orientation is read from the current configuration. Rotating the device recomposes with the
    // other value, and ConsentScreen then switches between the landscape and compact layouts.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val context = LocalContext.current

    // The cookie-policy callback first records the tracking event, then asks the view model to
    // navigate using the composition's context. The accept callbacks are method references passed
    // straight through.
    ConsentScreen(
        isLandscape = isLandscape,
        uiState = uiState,
        onCookiePolicy = {
            viewModel.track(ConsentTrackingEvent.CookiesPolicyEvent)
            viewModel.navigateToCookiesPolicy(context)
        },
        onAcceptAllCookies = viewModel::acceptAllCookies,
        onAcceptRequiredCookies = viewModel::acceptRequiredCookies,
        consentScreenConfiguration = consentScreenConfiguration,
        modifier = modifier,
        isWide = isWideScreen,
    )
}

/**
 * Takes the state and every callback as parameters, so it can be rendered with a fixed
 * ConsentUiState and no view model.
 */
@Composable
fun ConsentScreen(
    isLandscape: Boolean,
    uiState: ConsentUiState,
    onCookiePolicy: () -> Unit,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    consentScreenConfiguration: ConsentSheetMode,
    modifier: Modifier = Modifier,
    isWide: Boolean = false,
) {
    // Routing works as follows. FullScreen with isWide true goes to NewWideConsentScreen whatever
    // the orientation. With isWide false, landscape picks WideConsentScreen and portrait picks
    // CompactConsentScreen. For example, a phone rotated to landscape with isWide false gets
    // WideConsentScreen.
    when (consentScreenConfiguration) {
        is ConsentSheetMode.FullScreen -> {

            if (isWide) {
                // The mode's shouldAvoidNavigationBars flag is passed into each layout's
                // isExpanded parameter, which there decides whether safe-drawing insets are added
                // as padding.
                NewWideConsentScreen(onCookiePolicy, uiState, onAcceptAllCookies, onAcceptRequiredCookies, modifier, consentScreenConfiguration.shouldAvoidNavigationBars)
            } else {
                if (isLandscape) WideConsentScreen(onCookiePolicy, uiState, onAcceptAllCookies, onAcceptRequiredCookies, modifier, consentScreenConfiguration.shouldAvoidNavigationBars)
                else CompactConsentScreen(onCookiePolicy, uiState, onAcceptAllCookies, onAcceptRequiredCookies, modifier, consentScreenConfiguration.shouldAvoidNavigationBars)
            }

        }

        is ConsentSheetMode.BottomSheet -> {
            // The sheet mode is passed whole because its dismissal handling reads isCancellable
            // and onDismiss. The modifier is not used on this path.
            BottomSheetConsentScreen(
                sheet = consentScreenConfiguration,
                onCookiePolicy = onCookiePolicy,
                uiState = uiState,
                onAcceptAllCookies = onAcceptAllCookies,
                onAcceptRequiredCookies = onAcceptRequiredCookies,
            )
        }
    }
}

/**
 * Landscape layout: the buttons are pinned to the bottom of a ConstraintLayout, and the text fills
 * the space above them and scrolls on its own.
 */
@Composable
private fun WideConsentScreen(
    onCookiePolicy: () -> Unit,
    uiState: ConsentUiState,
    onAcceptAll: () -> Unit,
    onAcceptRequired: () -> Unit,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false
) {
    val safeDrawing = WindowInsets.safeDrawing
    var screenModifier = modifier
        .fillMaxSize()
        .background(PieUCTheme.colors.surface)
    // With isExpanded true, the whole layout is padded by the safe-drawing insets, such as system
    // bars, display cutouts and the keyboard.
    if (isExpanded) {
        screenModifier = screenModifier.windowInsetsPadding(safeDrawing)
    }

    ConstraintLayout(modifier = screenModifier) {
        val (buttons, text) = createRefs()
        // One scroll state is shared: the text column scrolls with it, and the shadow flag below
        // reads it.
        val scrollState = rememberScrollState()
        // Lift the buttons with a shadow while more text is hidden below them
        val showButtonsShadow by remember { derivedStateOf { scrollState.canScrollForward } }

        // Buttons are drawn only for the Content state.
        when (uiState) {
            is ConsentUiState.Content -> {
                Surface(
                    modifier = Modifier
                        .wrapContentHeight()
                        .constrainAs(buttons) {
                            bottom.linkTo(parent.bottom)
                        },
                    shadowElevation = (if (showButtonsShadow) 12 else 0).dp,
                ) {
                    ButtonSection(
                        uiState = uiState,
                        onAcceptAllCookies = onAcceptAll,
                        onAcceptRequiredCookies = onAcceptRequired,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }

        BoxWithConstraints(
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                // Linking the top to the parent and the bottom to the buttons, with
                // fillToConstraints, gives the text exactly the height left above the buttons.
                // That bounded height is what lets its verticalScroll work.
                bottom.linkTo(buttons.top)
                height = Dimension.fillToConstraints
            }
        ) {
            // The text is capped at maxContentWidth and aligned to the top centre, so on a window
            // wider than 600dp it stays a centred 600dp column.
            TextSection(
                onCookiePolicy = onCookiePolicy,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .widthIn(max = maxContentWidth)
                    .verticalScroll(scrollState)
            )
        }
    }
}

/**
 * Used when the caller reports a wide screen. Text and buttons share one vertically scrolling
 * column, start-aligned and centred vertically, instead of pinning the buttons to the bottom.
 */
@Composable
private fun NewWideConsentScreen(
    onCookiePolicy: () -> Unit,
    uiState: ConsentUiState,
    onAcceptAll: () -> Unit,
    onAcceptRequired: () -> Unit,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false
) {
    val safeDrawing = WindowInsets.safeDrawing
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .padding(horizontal = PieUCTheme.spacing.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this inner column the height left in the outer one. verticalScroll lets
        // its content grow past that height. imePadding adds bottom padding equal to the
        // keyboard's height while the keyboard is shown.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f)
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            TextSection(
                onCookiePolicy = onCookiePolicy,
                modifier = Modifier
                    .padding(PieUCTheme.spacing.medium)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.Start
            )
            val buttonsBackground = Modifier
                .wrapContentHeight()
                .background(PieUCTheme.colors.background)
            // Only the button box gets the safe-drawing padding when isExpanded is true; the text
            // above it stays unpadded.
            Box(
                modifier = if (isExpanded) buttonsBackground.windowInsetsPadding(safeDrawing) else buttonsBackground
            ) {
                when (uiState) {
                    is ConsentUiState.Content -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                        ) {
                            ButtonSection(
                                uiState = uiState,
                                onAcceptAllCookies = onAcceptAll,
                                onAcceptRequiredCookies = onAcceptRequired,
                                modifier = Modifier
                                    .widthIn(max = maxContentWidth)
                                    .wrapContentHeight(),
                                horizontalAlignment = Alignment.Start
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared text block with the heading, a 12dp gap, the description rows, a 16dp gap and then the
 * cookie-policy sentence. mergeDescendants makes accessibility services treat the block as one
 * node. With isExpanded true the block also scrolls by itself, which is what the compact layout's
 * full-height text uses.
 */
@Composable
private fun TextSection(
    onCookiePolicy: () -> Unit,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
            .then(if (isExpanded) Modifier.verticalScroll(rememberScrollState()) else Modifier),
        horizontalAlignment = horizontalAlignment,
    ) {
        ConsentHeadingSection(horizontalAlignment = horizontalAlignment)
        Spacer(modifier = Modifier.height(12.dp).fillMaxWidth())
        ConsentDescriptionSection()
        Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())
        CookiePolicySection(onCookiePolicy)
    }
}

/**
 * Portrait layout built from three constrained pieces: buttons at the bottom, text above them, and
 * a square illustration in whatever height is left above the text.
 */
@Composable
private fun CompactConsentScreen(
    onCookiePolicy: () -> Unit,
    uiState: ConsentUiState,
    onAcceptAll: () -> Unit,
    onAcceptRequired: () -> Unit,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false
) {
    val safeDrawing = WindowInsets.safeDrawing
    // Navigation-bar padding is always applied here. The safe-drawing insets are added on top only
    // when isExpanded is true.
    var screenModifier = modifier
        .fillMaxSize()
        .background(PieUCTheme.colors.surface)
        .navigationBarsPadding()
    if (isExpanded) {
        screenModifier = screenModifier.windowInsetsPadding(safeDrawing)
    }

    ConstraintLayout(modifier = screenModifier) {
        val (buttons, text, graphics) = createRefs()

        CompactButtonSection(
            buttons = buttons,
            uiState = uiState,
            onAcceptAllCookies = onAcceptAll,
            onAcceptRequiredCookies = onAcceptRequired
        )

        // Starts false and in this screen is only ever set to true, by the graphics section once
        // its square gets too small. The text section then stretches to the top and scrolls.
        var isTextExpanded by remember { mutableStateOf(false) }

        CompactTextSection(
            isExpanded = isTextExpanded,
            text = text,
            buttons = buttons,
            onCookiePolicy = onCookiePolicy
        )

        // The callback flips isTextExpanded, which recomposes CompactTextSection with its expanded
        // constraints.
        CompactGraphicsSection(
            graphics = graphics,
            text = text,
            onImageHidden = { isTextExpanded = true }
        )
    }
}

/**
 * Shows the consent content inside a modal sheet with a pull tab, no title and a small cookie
 * illustration as the header.
 */
@Composable
private fun BottomSheetConsentScreen(
    sheet: ConsentSheetMode.BottomSheet,
    onCookiePolicy: () -> Unit,
    uiState: ConsentUiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit
) {

    var expanded by remember { mutableStateOf(false) }

    // Toggling the key recreates the modal, so a blocked dismissal shows the sheet again
    key(expanded) {
        PieBottomSheetModal(
            BottomSheetHeader(
                BottomSheetHeader.BottomSheetControls.PullTabControls,
                BottomSheetHeader.BottomSheetTitle.NoneTitle,
                BottomSheetHeader.BottomSheetContents.SmallIllustrationContents(
                    painter = painterResource(id = IllustrationsR.drawable.img_pie_cookie_policy_large),
                ),
            ),
            {
                // A cancellable sheet hands dismissal to the mode's onDismiss. Otherwise the flag
                // is flipped, which changes the key above; for example, swiping away a
                // non-cancellable sheet turns expanded from false to true.
                if (sheet.isCancellable) {
                    sheet.onDismiss()
                } else {
                    expanded = !expanded
                }
            },
        ) {
            item {
                TextSection(
                    onCookiePolicy = onCookiePolicy,
                    modifier = Modifier.widthIn(max = maxContentWidth)
                )
                // Unlike the full-screen layouts, the buttons here get no width cap or modifier of
                // their own.
                when (uiState) {
                    is ConsentUiState.Content -> ButtonSection(
                        uiState = uiState,
                        onAcceptAllCookies = onAcceptAllCookies,
                        onAcceptRequiredCookies = onAcceptRequiredCookies
                    )
                }
            }
        }
    }
}

/**
 * Height of the gap between the two buttons in ButtonSection.
 */
private val contentPadding = 16.dp
/**
 * Bottom padding below the second button in ButtonSection.
 */
private val smallSpacing = 12.dp
/**
 * Upper bound on content width, shared by the landscape, new wide, sheet and compact button
 * layouts.
 */
private val maxContentWidth = 600.dp

/**
 * Places the buttons at the bottom of the compact layout. Linking both start and end to the parent
 * centres them horizontally, at most 600dp wide with 16dp side padding. The box stays empty unless
 * the state is Content.
 */
@Composable
private fun ConstraintLayoutScope.CompactButtonSection(
    buttons: ConstrainedLayoutReference,
    uiState: ConsentUiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit
) {
    Box(
        modifier = Modifier
            .widthIn(max = maxContentWidth)
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .constrainAs(buttons) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
    ) {
        when (uiState) {
            is ConsentUiState.Content -> ButtonSection(
                uiState = uiState,
                onAcceptAllCookies = onAcceptAllCookies,
                onAcceptRequiredCookies = onAcceptRequiredCookies,
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentHeight()
            )
        }
    }
}

@Composable
private fun ConstraintLayoutScope.CompactTextSection(
    isExpanded: Boolean,
    text: ConstrainedLayoutReference,
    buttons: ConstrainedLayoutReference,
    onCookiePolicy: () -> Unit
) {
    // The modifier is rebuilt only when isExpanded changes. When collapsed, the text wraps its
    // content and sits on the buttons with 70dp of bottom padding, leaving the rest of the height
    // to the graphics. When expanded, it is stretched from the parent top down to the buttons and
    // keeps only 8dp of bottom padding.
    val textPadding = remember(isExpanded) {
        mutableStateOf(
            if (isExpanded) {
                Modifier
                    .constrainAs(text) {
                        bottom.linkTo(buttons.top)
                        top.linkTo(parent.top)
                        width = Dimension.matchParent
                        height = Dimension.fillToConstraints
                    }
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            } else {
                Modifier
                    .constrainAs(text) {
                        bottom.linkTo(buttons.top)
                        width = Dimension.matchParent
                        height = Dimension.wrapContent
                    }
                    .padding(start = 16.dp, end = 16.dp, bottom = 70.dp)
            }
        )
    }

    // isExpanded also turns on TextSection's own vertical scroll, so the stretched text can still
    // show all its content when it does not fit.
    TextSection(
        onCookiePolicy = onCookiePolicy,
        modifier = textPadding.value,
        isExpanded = isExpanded
    )
}

@Composable
private fun ConstraintLayoutScope.CompactGraphicsSection(
    graphics: ConstrainedLayoutReference,
    text: ConstrainedLayoutReference,
    onImageHidden: () -> Unit
) {
    // BoxWithConstraints exposes the size the square ended up with, and that size decides whether
    // the illustration is drawn at all.
    BoxWithConstraints(
        modifier = Modifier
            .constrainAs(graphics) {
                // The graphics take the largest square that fits in what the text leaves above it,
                // resting on the text, so their width and height follow the text's size.
                bottom.linkTo(text.top)
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                verticalBias = 1f
                height = Dimension.fillToConstraints
                width = Dimension.ratio("1:1")
            }
    ) {
        // Keyed on maxWidth, so the check runs again whenever the square's size changes. Below
        // 56dp the parent is told the image is hidden, and nothing in this screen sets that flag
        // back to false.
        LaunchedEffect(maxWidth) {
            if (maxWidth < 56.dp) onImageHidden()
        }
        if (maxWidth >= 56.dp) {
            // For example, a 150dp square gives a 100dp image and a bottom padding of (150 - 100)
            // / 10 = 5dp. At the 56dp threshold the image is about 37.3dp, with about 1.9dp of
            // padding.
            val imageSize = maxWidth.div(1.5f)
            val padding = maxWidth.minus(other = imageSize).div(10f)
            Image(
                painter = painterResource(IconographyR.drawable.iconography_jet_looking_for_cookie),
                contentDescription = null,
                modifier = Modifier
                    .size(imageSize)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (padding <= 0.dp) 0.dp else padding)
                    .testTag("TAG_CONSENT_IMAGE"),
            )
        }
    }
}

/**
 * Draws two buttons, the primary accept-all above the secondary accept-required, separated by
 * contentPadding with smallSpacing below the second. The column applies the caller's alignment,
 * which the new wide layout sets to start.
 */
@Composable
private fun ButtonSection(
    uiState: ConsentUiState.Content,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontalAlignment,
    ) {

        PieButton(
            label = stringResource(R.string.onboarding_consent_accept_all),
            onClick = { onAcceptAllCookies() },
            variant = ButtonStyle2.Primary,
            modifier = Modifier
                .testTag("TAG_CONSENT_ACCEPT_ALL"),
            state = (if (uiState.isLoading) ButtonState2.Loading() else ButtonState2.Enabled).toButtonState(),
            sizing = Sizing.Fluid
        )

        Spacer(modifier = Modifier.fillMaxWidth().height(contentPadding))
        PieButton(
            label = stringResource(R.string.onboarding_consent_accept_required),
            onClick = { onAcceptRequiredCookies() },
            variant = ButtonStyle2.Secondary,
            modifier = Modifier
                .padding(bottom = smallSpacing)
                .testTag("TAG_CONSENT_ACCEPT_REQUIRED"),
            state = (if (uiState.isLoading) ButtonState2.Loading() else ButtonState2.Enabled).toButtonState(),
            sizing = Sizing.Fluid,
        )
    }
}

/**
 * Four check-marked statements in a fixed order, spaced 8dp apart. Each has a numbered test tag so
 * UI tests can find it.
 */
@Composable
private fun ConsentDescriptionSection() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.wrapContentSize()
    ) {
        CookiesDescriptionItem(
            text = stringResource(R.string.onboarding_consent_desc_1),
            modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_DESCRIPTION_1")
        )
        CookiesDescriptionItem(
            text = stringResource(R.string.onboarding_consent_desc_2),
            modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_DESCRIPTION_2")
        )
        CookiesDescriptionItem(
            text = stringResource(R.string.onboarding_consent_desc_3),
            modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_DESCRIPTION_3")
        )
        CookiesDescriptionItem(
            text = stringResource(R.string.onboarding_consent_desc_4),
            modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_DESCRIPTION_4")
        )
    }

}

/**
 * Title and subtitle are stacked 8dp apart with the caller's alignment applied to both. The new
 * wide layout passes start alignment; the other layouts keep the centred default.
 */
@Composable
private fun ConsentHeadingSection(horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            text = stringResource(R.string.onboarding_consent_title),
            modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_TITLE"),
            color = PieUCTheme.colors.primary,
            style = PieUCTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(8.dp).fillMaxWidth())
        Text(
            text = stringResource(R.string.onboarding_consent_subtitle),
            modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_SUBTITLE"),
            color = PieUCTheme.colors.primary,
            style = PieUCTheme.typography.bodyMedium
        )
    }
}

/**
 * Builds one sentence in which only the cookie-statement span carries a string annotation, so taps
 * anywhere else in the text do nothing.
 */
@Composable
private fun CookiePolicySection(onCookiePolicy: () -> Unit, isExpanded: Boolean = false) {

    val cookiesPolicyText = buildAnnotatedString {
        // Add the first part of the text
        append(stringResource(R.string.onboarding_consent_privacy_desc))
        append(" ")

        // Add styled part
        pushStringAnnotation(tag = "TAG_CONSENT_COOKIE_URL", annotation = "TAG_CONSENT_COOKIE_URL")
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(stringResource(R.string.onboarding_cookie_statement))
        }
        pop()

        // The period is appended after pop(), so it lies outside the clickable span.
        append(".")
    }

    // onClick receives the character offset of the tap. Looking up annotations over the
    // zero-length range at that offset returns the link annotation only when the offset falls
    // inside the span. For example, a tap on the leading description yields an empty list, and
    // onCookiePolicy is not called. Text is centred only when isExpanded is true and start-aligned
    // otherwise.
    ClickableText(
        text = cookiesPolicyText,
        modifier = Modifier.wrapContentSize().testTag("TAG_CONSENT_COOKIE"),
        style = PieUCTheme.typography.bodyMedium.copy(
            color = PieUCTheme.colors.primary,
            textAlign = if (isExpanded) TextAlign.Center else TextAlign.Start
        ),
        onClick = { offset ->
            cookiesPolicyText.getStringAnnotations(
                tag = "TAG_CONSENT_COOKIE_URL",
                start = offset,
                end = offset
            )
                .firstOrNull()
                ?.let {
                    onCookiePolicy()
                }
        },
    )
}

/**
 * One statement row: a 16dp check icon, a 10dp gap, then the text, all vertically centred. The
 * icon has no content description, so accessibility services read only the text.
 */
@Composable
private fun CookiesDescriptionItem(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(IconsR.drawable.ic_pie_functionality_check_circle_filled_large),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = PieUCTheme.colors.primary
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            modifier = Modifier.wrapContentSize(),
            color = PieUCTheme.colors.primary,
            style = PieUCTheme.typography.bodyMedium
        )
    }
}
