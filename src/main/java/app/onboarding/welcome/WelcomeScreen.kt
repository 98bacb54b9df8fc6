/*
 * Builds the onboarding welcome screen in Jetpack Compose. WelcomeRoute reads state from a
 * Hilt-provided WelcomeViewModel and hands the view model's methods to WelcomeScreen as click
 * handlers, while the navigation callbacks run only when the view model publishes events.
 * WelcomeScreen picks one of three layouts from isNarrow, the state type and isDarkTheme.
 * TextSection lays out the title, subtitle, disclaimer and Get started button, sizing the gaps by
 * screen width, and getDisclaimerAnnotatedString builds the disclaimer text with tagged spans for
 * the terms and privacy links.
 */
package app.onboarding.welcome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.renvalio.widgets.composable.DisclaimerClickableText
import designsystem.AppTheme
import onboarding.R
import onboarding.buttonBottomPadding
import theme.ThemeValues
import viewmodel.WelcomeEvent
import viewmodel.WelcomeUiState
import viewmodel.WelcomeViewModel

val SectionSpacing = 150.dp

@Composable
internal fun TextSection(
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    uiState: WelcomeUiState.Content,
    onGetStartedClicked: () -> Unit,
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    alignTextToStart: Boolean = false,
) {
    // Screens narrower than 400dp use a different spacing set
    val narrow = LocalConfiguration.current.screenWidthDp < 400
    // On a 360dp-wide screen narrow is true, so the title gets medium top padding, the gap below
    // it is large and the two later gaps are small. At 411dp the title gets small padding and the
    // gaps become medium, extraLarge and extraLarge.
    Column(
        modifier = modifier,
        horizontalAlignment = alignment,
    ) {
        Text(
            text = stringResource(R.string.onboarding_welcome_title),
            modifier = Modifier.wrapContentWidth()
                .then(
                    if (narrow) Modifier.padding(top = ThemeValues.spacings.medium)
                    else Modifier.padding(top = ThemeValues.spacings.small)
                )
                .testTag("TAG_WELCOME_TITLE"),
            color = ThemeValues.colors.primary,
            style = ThemeValues.typography.headline,
        )
        Spacer(modifier = Modifier.height(if (narrow) ThemeValues.spacings.large else ThemeValues.spacings.medium).fillMaxWidth())
        Text(
            text = stringResource(R.string.onboarding_welcome_subtitle),
            modifier = Modifier.wrapContentWidth().testTag("TAG_WELCOME_SUBTITLE"),
            color = ThemeValues.colors.primary,
            style = ThemeValues.typography.subtitle,
        )
        Spacer(modifier = Modifier.height(if (narrow) ThemeValues.spacings.small else ThemeValues.spacings.extraLarge).fillMaxWidth())
        // alignTextToStart changes only the disclaimer's text alignment, while the title and
        // subtitle follow the column's horizontal alignment. Both link callbacks are passed
        // through unchanged, together with the tagged string from getDisclaimerAnnotatedString.
        DisclaimerClickableText(
            disclaimerAnnotatedString = getDisclaimerAnnotatedString(),
            modifier = Modifier.wrapContentWidth().testTag("TAG_WELCOME_DESC"),
            style = ThemeValues.typography.body.copy(
                color = ThemeValues.colors.primary,
                textAlign = if (alignTextToStart) TextAlign.Start else TextAlign.Center,
            ),
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked,
        )
        Spacer(modifier = Modifier.height(if (narrow) ThemeValues.spacings.small else ThemeValues.spacings.extraLarge).fillMaxWidth())
        // The button shows ButtonState.Loading while uiState.isLoading is true and is enabled
        // otherwise. It is the only element given bottom padding, from buttonBottomPadding.
        pieButtonWithLabel(
            label = stringResource(R.string.onboarding_welcome_get_started),
            onClick = { onGetStartedClicked() },
            style = ButtonStyle2.Primary,
            modifier = Modifier.padding(bottom = buttonBottomPadding).fillMaxWidth().testTag("TAG_GET_STARTED"),
            size = ComponentSize2.Medium,
            state = if (uiState.isLoading) ButtonState.Loading() else ButtonState.Enabled,
            sizing = Sizing.Fluid,
        )
    }
}

@Composable
fun WelcomeRoute(
    onGetStarted: () -> Unit,
    onTermsAndConditions: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
    viewModel: WelcomeViewModel = hiltViewModel(),
    isNarrow: Boolean = false,
) {
    // Keyed on viewModel, so getLogo() is called once per view model instance and the result is
    // kept across recompositions. A different view model instance makes it read the logo again.
    val logoResId by remember(viewModel) { mutableIntStateOf(viewModel.getLogo()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // collectAsState is called without an initial value, so uiState is a StateFlow, and each new
    // value recomposes this route and the screen below it.
    val uiState by viewModel.uiState.collectAsState()

    // This restarts and registers a new observer whenever viewModel or lifecycleOwner changes, and
    // the observer is tied to lifecycleOwner. Clicks go only to the view model methods, and the
    // navigation lambdas run only here, when an event arrives.
    LaunchedEffect(viewModel, lifecycleOwner) {
        // Each event is handled only once
        viewModel.event.observe(
            lifecycleOwner,
            { event ->
                event?.getContentIfNotHandled()?.let {
                    when (it) {
                        WelcomeEvent.GetStarted -> onGetStarted()
                        WelcomeEvent.PrivacyPolicy -> onPrivacyPolicy()
                        WelcomeEvent.TermsAndConditions -> onTermsAndConditions()
                    }
                }
            })
    }

    // isDarkTheme is not passed to AppTheme. It reaches WelcomeScreen, where it chooses the
    // layout.
    AppTheme(true) {
        WelcomeScreen(
            isDarkTheme = isDarkTheme,
            uiState = uiState,
            onGetStartedClicked = viewModel::onGetStarted,
            onTermsAndConditionsClicked = viewModel::onTermsAndConditions,
            onPrivacyPolicyClicked = viewModel::onPrivacyPolicy,
            logoResId = logoResId,
            modifier = modifier,
            isNarrow = isNarrow,
        )
    }
}

@Composable
fun WelcomeScreen(
    isDarkTheme: Boolean,
    uiState: WelcomeUiState,
    onGetStartedClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    logoResId: Int,
    modifier: Modifier = Modifier,
    isNarrow: Boolean = false,
) {
    // With isNarrow true and a Content state, only TextSection is shown, start-aligned with
    // horizontal margins and without the logo or the caller's modifier. TextSection still applies
    // its own 400dp width check, independent of isNarrow. With isNarrow true and a non-Content
    // state, control falls through to the theme check.
    if (isNarrow && uiState is WelcomeUiState.Content) {
        TextSection(
            onTermsAndConditionsClicked,
            onPrivacyPolicyClicked,
            uiState,
            onGetStartedClicked,
            Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = ThemeValues.spacings.horizontalMargin),
            Alignment.Start,
            true,
        )
    } else if (!isDarkTheme) {
        // A light theme (isDarkTheme false) selects scrollableWelcomeScreen. Both this branch and
        // the dark branch receive the full state, the logo and the caller's modifier.
        scrollableWelcomeScreen(logoResId, uiState, onTermsAndConditionsClicked, onPrivacyPolicyClicked, onGetStartedClicked, modifier)
    } else {
        WideWelcomeScreen(logoResId, uiState, onTermsAndConditionsClicked, onPrivacyPolicyClicked, onGetStartedClicked, modifier)
    }
}

@Composable
fun getDisclaimerAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(stringResource(R.string.onboarding_welcome_desc_1))
    append(" ")
    pushStringAnnotation(tag = "TAG_WELCOME_TERMS_URL", annotation = "TAG_WELCOME_TERMS_URL")
    withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) { append(stringResource(R.string.onboarding_welcome_terms_desc)) }
    // pop must follow each push, or the annotation would extend over the text appended after it.
    // Only the bold, underlined link characters carry the tag.
    pop()
    append(". ")
    append(stringResource(R.string.onboarding_welcome_desc_2))
    append(" ")
    pushStringAnnotation(tag = "TAG_WELCOME_PRIVACY_URL", annotation = "TAG_WELCOME_PRIVACY_URL")
    withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) { append(stringResource(R.string.onboarding_privacy_statement)) }
    pop()
    append(".")
}
