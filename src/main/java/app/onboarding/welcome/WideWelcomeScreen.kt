/*
 * Lays out the Welcome screen for wide displays as three equal-width columns: two plain side
 * margins and a central column holding the logo, a welcome illustration and the text section. The
 * central column measures the natural height of its own content and compares it with the height
 * its parent allows. That result decides whether items are spread evenly or the column becomes a
 * scrollable list with a floating scroll-to-bottom button. The height is written from a layout
 * callback, so the switch happens on the recomposition after the first layout.
 */
package app.onboarding.welcome

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import onboarding.maxWidth as ContentMaxWidth
import dimens.onboardingLogoHeight as LogoHeight
import app.onboarding.R
import viewmodel.WelcomeUiState
import theme.ThemeValues
import com.privomex.pie2.components.ButtonEmphasis
import com.privomex.pie2.utils.pxToDp
import com.renvalio.widgets.compose.ScrollButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wide/tablet layout for Welcome screen.
 * Centered with background margins.
 */
@Composable
fun WideWelcomeScreen(
    @DrawableRes logoResId: Int,
    uiState: WelcomeUiState,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onGetStartedClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each of the three children has weight 1F, so each takes a third of the row width; for
    // example, a 1200dp-wide row gives a 400dp central column.
    Row(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF000000))
                .weight(1F),
        )
        // The weight for this middle column is applied inside ScrollableWelcomeScreen, which is
        // why that function is an extension on RowScope.
        ScrollableWelcomeScreen(
            logoResId = logoResId,
            uiState = uiState,
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked,
            onGetStartedClicked = onGetStartedClicked,
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF000000))
                .weight(1F),
        )
    }
}

/**
 * Used in wide screens to allow scrolling when the content is taller than the available height.
 */
@Composable
private fun RowScope.ScrollableWelcomeScreen(
    @DrawableRes logoResId: Int,
    uiState: WelcomeUiState,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onGetStartedClicked: () -> Unit,
) {
    // BoxWithConstraints exposes maxHeight, the height the row allows this column, which serves
    // below as the threshold for switching to scrolling.
    BoxWithConstraints(
        modifier = Modifier
            .weight(1F)
            .fillMaxSize()
            .background(Color(0xFFFF8000)),
    ) {
        val density = LocalDensity.current
        // Holds the last measured content height. Dp.Unspecified is a NaN value, so the comparison
        // on the next line is false until a real height is measured, and the column starts in its
        // non-scrolling mode.
        var screenHeightDp by remember { mutableStateOf(Dp.Unspecified) }
        // Recomputed only when the measured height changes. With maxHeight 600dp and content
        // measured at 720dp it becomes true; at 540dp it stays false.
        var isCompactHeight by remember(screenHeightDp) { mutableStateOf(maxHeight < screenHeightDp) }

        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Insets from the soft keyboard are added as padding around the column, so content can sit
        // above the keyboard; they are zero while the keyboard is hidden.
        val paddingValues = WindowInsets.ime.asPaddingValues()

        // Top keeps scrolled content anchored at the start, while SpaceEvenly shares out the spare
        // height when everything fits.
        val verticalArrangement by remember(isCompactHeight) {
            mutableStateOf(if (isCompactHeight) Arrangement.Top else Arrangement.SpaceEvenly)
        }
        // Rebuilt on each mode change, so the scroll modifier and the unbounded wrap are swapped
        // together; animateContentSize smooths the height change between the two modes.
        val columnModifier by remember(isCompactHeight) {
            val animatedModifier = Modifier.animateContentSize()
            mutableStateOf(
                animatedModifier
                    .then(
                        if (isCompactHeight) {
                            animatedModifier.verticalScroll(scrollState)
                        } else {
                            // unbounded = true lets the column measure taller than maxHeight
                            // instead of being clamped to it. Without this the measured height
                            // could never exceed maxHeight, and the scrolling mode would never
                            // trigger.
                            animatedModifier.wrapContentHeight(align = Alignment.Top, unbounded = true)
                        },
                    )
                    .padding(paddingValues),
            )
        }

        // onGloballyPositioned comes after the scroll or wrap modifier in the chain, so in both
        // modes it reports the full content height rather than the visible viewport. The height is
        // converted to dp and stored, which re-keys isCompactHeight.
        Column(
            modifier = columnModifier.onGloballyPositioned { coordinates ->
                screenHeightDp = pxToDp(coordinates.size.height, density)
            },
            verticalArrangement = verticalArrangement,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color(0xFFFF8000)),
            ) {
                Image(
                    painter = painterResource(logoResId),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .height(LogoHeight)
                        .padding(top = ThemeValues.spacings.large)
                        .testTag("TAG_LOGO"),
                )
            }
            Image(
                painter = painterResource(R.drawable.onboarding_drawable_welcome_wide),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = ThemeValues.spacings.large)
                    .testTag("TAG_BURGER_ICON"),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
            // Only the Content state draws the text section. isCompactHeight is passed as isWide,
            // so in scrolling mode the section fills only the width rather than all remaining
            // space.
            when (uiState) {
                is WelcomeUiState.Content -> WelcomeScreenContent(
                    isWide = isCompactHeight,
                    onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                    onPrivacyPolicyClicked = onPrivacyPolicyClicked,
                    uiState = uiState,
                    onGetStartedClicked = onGetStartedClicked,
                )
            }
        }

        // The scroll button exists only in scrolling mode; because it is declared after the
        // Column, it is drawn on top of it inside the box.
        if (isCompactHeight) {
            WelcomeScreenJetScrollButton(
                scrollState = scrollState,
                coroutineScope = coroutineScope,
            )
        }
    }
}

/**
 * Wraps the text section in a tinted box that fills only the width when isWide is true and all
 * available space otherwise, and centres the section inside that box.
 */
@Composable
private fun WelcomeScreenContent(
    isWide: Boolean,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    uiState: WelcomeUiState.Content,
    onGetStartedClicked: () -> Unit,
) = Box(
    modifier = Modifier
        .then(if (isWide) Modifier.fillMaxWidth() else Modifier.fillMaxSize())
        .background(Color(0xFFEFEDEA)),
) {
    // Padding comes before widthIn, so ContentMaxWidth caps the text area inside the horizontal
    // padding rather than the padded total.
    TextSection(
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        onPrivacyPolicyClicked = onPrivacyPolicyClicked,
        uiState = uiState,
        onGetStartedClicked = onGetStartedClicked,
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = ThemeValues.spacings.extraExtraLarge)
            .widthIn(max = ContentMaxWidth)
            .wrapContentHeight(),
    )
}

/**
 * Places the button at the bottom-end corner of the enclosing box and shares the column's
 * ScrollState, so the button drives the same scroll position the user sees.
 */
@Composable
private fun BoxScope.WelcomeScreenJetScrollButton(
    scrollState: ScrollState,
    coroutineScope: CoroutineScope,
) {
    // animateScrollTo is a suspending call, so the click launches it in the composition-bound
    // scope; scrolling to maxValue moves the column to its very bottom.
    ScrollButton(
        scrollState,
        contentDescription = stringResource(
            R.string.onboarding_welcome_read_more,
        ),
        onClick = {
            coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
        },
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(
                bottom = ThemeValues.spacings.extraLarge,
                end = ThemeValues.spacings.extraExtraLarge,
            ),
        emphasis = ButtonEmphasis.Inverse,
    )
}
