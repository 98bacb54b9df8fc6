/*
 * Shows the welcome screen as one full-size column on the theme's background that scrolls
 * vertically. The column holds the logo, then the compact welcome picture, then the text section.
 * The text section appears only when the state is Content, and the terms, privacy and get-started
 * callbacks are handed to it unchanged.
 */
package app.onboarding.welcome

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import dimens.onboardingLogoHeight
import onboarding.R
import theme.ThemeValues
import viewmodel.WelcomeUiState

/**
 * Compact layout of the welcome screen: the logo, the picture and the texts with the button, in
 * one column that scrolls when it is taller than the screen.
 */
@Composable
fun scrollableWelcomeScreen(
    @DrawableRes logoResId: Int,
    uiState: WelcomeUiState,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onGetStartedClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize sets the visible area and verticalScroll then lets the children be as tall as
    // they need, so content taller than the screen scrolls instead of being clipped. The scroll
    // position is remembered across recompositions.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeValues.colors.background)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo has no content description, so accessibility services skip it. Its height comes
        // from onboardingLogoHeight, and the test tag lets UI tests find it.
        Image(
            painter = painterResource(logoResId),
            contentDescription = null,
            modifier = Modifier
                .padding(top = ThemeValues.spacings.large)
                .height(onboardingLogoHeight)
                .testTag("TAG_LOGO"),
        )
        // The picture fills the width and ContentScale.Fit keeps its proportions, so its height
        // grows with the screen width and can push the texts below the fold.
        Image(
            painter = painterResource(R.drawable.onboarding_drawable_welcome_compact),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(top = ThemeValues.spacings.large).testTag("TAG_BURGER_ICON"),
            contentScale = ContentScale.Fit,
        )
        // The smart cast lets TextSection take the state as Content. Any other state shows only
        // the two images.
        if (uiState is WelcomeUiState.Content) {
            TextSection(
                onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                onPrivacyPolicyClicked = onPrivacyPolicyClicked,
                uiState = uiState,
                onGetStartedClicked = onGetStartedClicked,
                modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeValues.spacings.horizontalMargin),
            )
        }
    }
}
