/*
 * Shows an error screen for address autocomplete, choosing one of four layouts from the kind of
 * UIError it gets. UIErrorScreen uses a when to pick a private composable for each error kind.
 * Those composables are ColumnScope extensions, so what they emit becomes children of its outer
 * Column. The general, no-internet and unsupported-country cases stack a centered image, title and
 * description (ErrorScreen) above an outline button (ErrorButton). The no-results case uses a
 * horizontal row (ErrorRowScreen) followed by optional add-manually and sign-in actions. Callbacks
 * are passed down unchanged, and test tags on each element let UI tests find them.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.painter.Painter
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import com.renvalio.location.oneaddressautocomplete.R
import model.UIError
import theme.ThemeValues

@Composable
fun UIErrorScreen(
    error: UIError,
    onTryAgainButtonClicked: () -> Unit,
    onTryAnotherAddressButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddManually: Boolean = false,
    onSignInClicked: (Context) -> Unit = {},
    onAddManuallyClicked: () -> Unit = {},
) {
    // The first three branches share this chain. Because the paddings come before verticalScroll,
    // they sit outside the scroll container and stay fixed while the content scrolls.
    val errorModifier = Modifier
        .padding(top = ThemeValues.spacings.containerPadding)
        .padding(screenContentPadding())
        .verticalScroll(rememberScrollState())
        .testTag("TAG_UI_ERROR_SCREEN")
        .fillMaxSize()
    // The caller's modifier goes on this outer Column, not on the error content, and both axes are
    // centered.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (error) {
            is UIError.General -> {
                GeneralErrorScreen(
                    modifier = errorModifier,
                    onTryAgainButtonClicked = onTryAgainButtonClicked,
                )
            }

            is UIError.NoInternet -> {
                NoInternetScreen(
                    modifier = errorModifier,
                    onTryAgainButtonClicked = onTryAgainButtonClicked,
                )
            }

            // Matched by equality without is, so UnsupportedCountry is compared as a single value
            // rather than by type.
            UIError.UnsupportedCountry -> {
                // The button here is wired to the try-another-address callback, not the try-again
                // one. Retrying the same address cannot change this outcome.
                UnsupportedCountryScreen(
                    modifier = errorModifier,
                    onTryAgainButtonClicked = onTryAnotherAddressButtonClicked,
                )
            }

            is UIError.NoResults -> {
                // The no-results layout skips errorModifier's top and content padding, because
                // ErrorRowScreen pads its own row. It keeps the scroll and the same screen test
                // tag.
                NoResultsScreen(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .testTag("TAG_UI_ERROR_SCREEN")
                        .fillMaxSize(),
                    showSignIn = showSignIn,
                    showAddManually = showAddManually,
                    onSignInClicked = onSignInClicked,
                    onAddManuallyClicked = onAddManuallyClicked,
                )
            }
        }
    }
}

/**
 * The ColumnScope receiver places the button below ErrorScreen's inner column as a sibling in
 * UIErrorScreen's Column, so the button sits outside the scrolling area.
 */
@Composable
private fun ColumnScope.GeneralErrorScreen(
    modifier: Modifier = Modifier,
    onTryAgainButtonClicked: () -> Unit,
) {
    ErrorScreen(
        painter = painterResource(id = R.drawable.iconography_jet_something_went_wrong),
        title = stringResource(id = R.string.location_error_generic_title),
        description = stringResource(id = R.string.location_error_generic_description),
        modifier = modifier,
    )
    // This is emitted after ErrorScreen, so the retry button always appears beneath the
    // description.
    ErrorButton(
        onClick = onTryAgainButtonClicked,
        textRes = R.string.try_again_button,
    )
}

/**
 * Same structure as GeneralErrorScreen, with connection-specific image and texts. Its button also
 * calls the try-again callback.
 */
@Composable
private fun ColumnScope.NoInternetScreen(
    modifier: Modifier = Modifier,
    onTryAgainButtonClicked: () -> Unit,
) {
    ErrorScreen(
        painter = painterResource(id = R.drawable.iconography_jet_no_internet),
        title = stringResource(id = R.string.connection_error_dialog_title),
        description = stringResource(id = R.string.connection_error_dialog_body),
        modifier = modifier,
    )
    ErrorButton(
        onClick = onTryAgainButtonClicked,
        textRes = R.string.try_again_button,
    )
}

@Composable
private fun ColumnScope.UnsupportedCountryScreen(
    modifier: Modifier = Modifier,
    onTryAgainButtonClicked: () -> Unit,
) {
    // Uses the delivery-area illustration with the unsupported-country texts. The button label
    // comes from a resource specific to this case, not the shared try-again string.
    ErrorScreen(
        painter = painterResource(id = R.drawable.img_pie_delivery_area_1_small),
        title = stringResource(id = R.string.connection_unsupported_country_error_title),
        description = stringResource(
            id = R.string.connection_unsupported_country_error_body,
        ),
        modifier = modifier,
    )
    ErrorButton(
        onClick = onTryAgainButtonClicked,
        textRes = R.string.connection_unsupported_country_error_button,
    )
}

@Composable
private fun ColumnScope.NoResultsScreen(
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddManually: Boolean = false,
    onSignInClicked: (Context) -> Unit = {},
    onAddManuallyClicked: () -> Unit = {},
) {
    // Only ErrorRowScreen's flags and callbacks are forwarded. No button is added, so a no-results
    // state offers only the optional actions.
    ErrorRowScreen(
        painter = painterResource(id = R.drawable.img_pie_looking_2_small),
        title = stringResource(id = R.string.one_address_autocomplete_no_results_title),
        description = stringResource(id = R.string.one_address_autocomplete_no_results_subtitle),
        modifier = modifier,
        showSignIn = showSignIn,
        showAddManually = showAddManually,
        onSignInClicked = onSignInClicked,
        onAddManuallyClicked = onAddManuallyClicked,
    )
}

/**
 * Resolves the label resource during composition, then draws an outline button at the small
 * productive size. Its top spacing separates it from the content above.
 */
@Composable
private fun ErrorButton(
    onClick: () -> Unit,
    @StringRes textRes: Int,
) {
    pieButtonWithLabel(
        label = stringResource(id = textRes),
        onClick = onClick,
        style = ButtonStyle2.Outline,
        modifier = Modifier
            .padding(top = ThemeValues.spacings.itemSpacing)
            .testTag("TAG_ERROR_BUTTON"),
        size = ComponentSize2.SmallProductive,
    )
}

/**
 * Builds the centered vertical block of image, title and description. The add-manually and sign-in
 * actions are appended inside the same column only when their flags are set, and add-manually
 * always comes first.
 */
@Composable
private fun ErrorScreen(
    painter: Painter,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddManually: Boolean = false,
    onSignInClicked: (Context) -> Unit = {},
    onAddManuallyClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it. It is drawn at a fixed 120dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = ThemeValues.spacings.itemSpacing)
                .size(120.dp)
                .testTag("TAG_ERROR_IMAGE"),
        )
        // The title gets bottom spacing from the description and uses the screen-title style. Both
        // texts are center-aligned to match the column.
        Text(
            text = title,
            modifier = Modifier
                .padding(bottom = ThemeValues.spacings.textSpacing)
                .testTag("TAG_ERROR_TITLE"),
            color = ThemeValues.colors.screenContent,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.screenTitle,
        )
        Text(
            text = description,
            modifier = Modifier
                .testTag("TAG_ERROR_DESCRIPTION"),
            color = ThemeValues.colors.screenContent,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.body,
        )
        // Both flags default to false, so with the defaults the block ends at the description.
        if (showAddManually) {
            AddYourAddressManuallyComponent(
                onClick = onAddManuallyClicked,
            )
        }
        if (showSignIn) {
            SignInToAddYourAddressComponent(
                onSignInClicked = onSignInClicked,
            )
        }
    }
}

/**
 * The no-results layout: a full-width row holding a 56dp image beside left-aligned title and
 * description. The actions follow it in the caller's ColumnScope.
 */
@Composable
private fun ColumnScope.ErrorRowScreen(
    painter: Painter,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    showSignIn: Boolean = false,
    showAddManually: Boolean = false,
    onSignInClicked: (Context) -> Unit = {},
    onAddManuallyClicked: () -> Unit = {},
) {
    // The caller's modifier is applied first. Padding comes after background, so the background
    // color also fills the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ThemeValues.colors.background)
            .padding(ThemeValues.spacings.containerPadding),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .testTag("TAG_ERROR_IMAGE"),
        )
        // Start padding separates the text column from the image. Row colors and typography differ
        // from the centered ErrorScreen variant.
        Column(
            modifier = Modifier
                .padding(start = ThemeValues.spacings.itemSpacing),
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .testTag("TAG_ERROR_TITLE"),
                color = ThemeValues.colors.rowContent,
                textAlign = TextAlign.Start,
                style = ThemeValues.typography.rowTitle,
            )
            Text(
                text = description,
                modifier = Modifier
                    .testTag("TAG_ERROR_DESCRIPTION"),
                color = ThemeValues.colors.rowContent,
                textAlign = TextAlign.Start,
                style = ThemeValues.typography.body,
            )
        }
    }
    // The actions are placed in the surrounding column, below the row.
    if (showAddManually) {
        AddYourAddressManuallyComponent(
            onClick = onAddManuallyClicked,
        )
    }
    // When both flags are true, add-manually is emitted before sign-in.
    if (showSignIn) {
        // Only the sign-in action gets an explicit item-spacing top padding here, which separates
        // it from the row or the action above.
        SignInToAddYourAddressComponent(
            topPadding = ThemeValues.spacings.itemSpacing,
            onSignInClicked = onSignInClicked,
        )
    }
}
