/*
 * Renders the personal-details screen. The top-level entry wraps a scaffold in an app bottom
 * sheet. The scaffold collects the view model's UI state and shows a centred spinner while it is
 * loading, then the details content once it is loaded. The content stacks name and email rows and
 * an optional go-to-website info box, and changes width, padding and background depending on
 * whether the window size class is compact. Both navigation callbacks pass unchanged from the
 * top-level function down to the back button and the info box.
 */
package accountinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie.components.TopBarNavigation as AppBarNavigation
import com.privomex.pie.components.TopBarContent as AppBarTitle
import com.privomex.pie.components.PieSpinner
import com.privomex.pie.components.Size
import com.privomex.pie.components.Variant
import com.privomex.pie.components.PieTopAppBar as pieAppBar
import com.privomex.pie.utils.Action
import com.renvalio.utilities.compose.WindowSizeClass
import com.renvalio.utilities.compose.getWindowSize
import bottomsheet.AppBottomSheet
import resources.R
import state.PersonalDetailsUiState
import app.theme.AppTheme
import viewmodel.PersonalDetailsViewModel

@Composable
private fun loadingSpinner() {
    // Fills the whole area with the theme background and centres the extra-large brand spinner on
    // both axes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PieSpinner(
            Size.ExtraLarge,
            Variant.Brand
        )
    }
}

/**
 * Puts a bold title above its content text, each in its own row. The caller's modifier comes
 * before the medium horizontal padding, so any top padding the caller adds combines with it.
 */
@Composable
fun personalDetailsRow(titleText: String, contentText: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(horizontal = AppTheme.spacing.medium.size)) {
        Row {
            Text(
                titleText,
                fontWeight = FontWeight.Bold,
            )
        }
        Row {
            Text(
                contentText,
            )
        }
    }
}

/**
 * The view model defaults to hiltViewModel, so the top-level caller never supplies one, while
 * other callers can pass their own instance.
 */
@Composable
private fun personalDetailsScreen(
    onGoToWebsiteClicked: () -> Unit,
    onTopBarNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PersonalDetailsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and the last emitted value stays
    // available for recomposition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars,
        modifier = modifier,
        topBar = {
            pieAppBar(
                AppBarNavigation.BackNavigation(Action(label = stringResource(R.string.personal_details_go_back),
                    onClick = onTopBarNavigationIconClick)),
                AppBarTitle.TitleContent.RegularTitle(stringResource(R.string.personal_details_title))
            )
        },
        backgroundColor = AppTheme.colors.background
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopCenter
        ) {
            // Binding the value to screenState lets the Loaded branch smart-cast and read its
            // data.
            when (val screenState = uiState.value) {
                is PersonalDetailsUiState.Loading -> loadingSpinner()
                is PersonalDetailsUiState.Loaded ->
                    personalDetailsScreenContent(screenState.data.name,
                        screenState.data.email,
                        screenState.data.hideGoToWebsite,
                        onGoToWebsiteClicked)
            }
        }
    }
}

/**
 * The name may be null, but the email may not, so only the name row is conditional.
 */
@Composable
private fun personalDetailsScreenContent(
    name: String?, email: String, hideGoToWebsite: Boolean, onGoToWebsiteClicked: () -> Unit
) {
    // Computed once per composition, this flag drives every layout choice below. On a non-compact
    // window the inner column takes 0.5 of the width with extraLarge padding on the surface
    // colour. On a compact window it takes the full width with large padding on the background
    // colour.
    val isCompact = getWindowSize() == WindowSizeClass.Compact
    // Non-compact screens show the details in a centred half-width column
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (!isCompact) Alignment.CenterHorizontally else Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(if (!isCompact) 0.5f else 1.0f)
                .padding(horizontal = if (!isCompact) AppTheme.spacing.extraLarge.size else AppTheme.spacing.large.size)
                .background(if (!isCompact) AppTheme.colors.surface else AppTheme.colors.background)
                .verticalScroll(rememberScrollState())
        ) {
            // When the name is null its row is dropped, and the email row becomes the first row
            // with only its small top padding.
            if (name != null) {
                personalDetailsRow(titleText = stringResource(R.string.personal_details_name_label),
                    contentText = name,
                    modifier = Modifier.padding(
                        top = if (!isCompact) AppTheme.spacing.extraExtraLarge.size else AppTheme.spacing.extraSmall.size
                    ))
            }

            personalDetailsRow(titleText = stringResource(R.string.personal_details_email_address_label),
                contentText = email,
                modifier = Modifier.padding(top = AppTheme.spacing.small.size))

            // On non-compact windows the info box sits in a surface-coloured column whose
            // extraExtraLarge top padding is followed by a background-coloured spacer of the same
            // height. The spacer forms a band that separates the details panel from the box.
            if (!isCompact) {
                Column(
                    modifier = Modifier
                        .background(AppTheme.colors.surface)
                        .padding(top = AppTheme.spacing.extraExtraLarge.size)
                ) {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(AppTheme.spacing.extraExtraLarge.size)
                            .background(AppTheme.colors.background)
                    )
                    // hideGoToWebsite removes only the info box, so on non-compact windows the
                    // padding and spacer band still show.
                    if (!hideGoToWebsite) {
                        InfoBox(onGoToWebsiteClicked)
                    }
                }
            } else {
                // On compact windows the info box follows the email row directly, with no
                // separating band.
                if (!hideGoToWebsite) {
                    InfoBox(onGoToWebsiteClicked)
                }
            }
        }
    }
}

@Composable
fun personalDetailsScreenTopLevel(
    onGoToWebsiteClicked: () -> Unit,
    onTopBarNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom sheet wraps the whole scaffold, and the modifier passed here reaches the
    // Scaffold.
    AppBottomSheet {
        personalDetailsScreen(onGoToWebsiteClicked, onTopBarNavigationIconClick, modifier)
    }
}
