/*
 * Shows the screen used while the app is offline. AppOfflineScreen gets a view model from Hilt's
 * assisted factory, passing status in at construction, and collects its UI state in a
 * lifecycle-aware way. It hands that state and the click callbacks to the stateless
 * AppOfflineContent. Social-media clicks go to the view model, and SocialNavigationEffect observes
 * socialNavigationEvent, opening each emitted URL with the router's URL launcher. The
 * switch-country click skips the view model and goes straight to country selection, tagged with
 * the APP_OFFLINE origin.
 */
package offline.compose

import language.AppLanguage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import countryselection.CountrySelectionRequest
import com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel
import social.SocialNavigationEffect
import restaurants.RestaurantsAndFilters
import restaurants.rememberRestaurantsAndFilters
import app.offline.AppOfflineUiState
import app.offline.SocialPlatform
import theme.ThemeValues

/**
 * Both router and viewModel have defaults, so callers only need status; the assisted factory is
 * what lets status reach the view model's constructor.
 */
@Composable
fun AppOfflineScreen(
    status: AppLanguage.Status,
    router: RestaurantsAndFilters = rememberRestaurantsAndFilters(),
    viewModel: AppOfflineViewModel = hiltViewModel<AppOfflineViewModel, AppOfflineViewModel.Factory>(
        creationCallback = { factory -> factory.create(status) },
    ),
) {
    // The delegate reads the latest state on each recomposition, and collection pauses while the
    // lifecycle is below STARTED, the default for collectAsStateWithLifecycle.
    val uiState by
        viewModel.uiState.collectAsStateWithLifecycle()

    // The context is read here during composition because the navigation and click lambdas below
    // run outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    SocialNavigationEffect(
        navigationEffect = viewModel.socialNavigationEvent,
        onNavigate = { url -> router.urlLauncher().launch(context, url) },
    )

    AppOfflineContent(
        uiState = uiState,
        onSwitchCountryClick = {
            router.navigator().navigate(
                context,
                CountrySelectionRequest(CountrySelectionRequest.Origin.Screen.APP_OFFLINE)
            )
        },
        onFacebookClick = { viewModel.onSocialMediaClicked(SocialPlatform.FACEBOOK) },
        onInstagramClick = { viewModel.onSocialMediaClicked(SocialPlatform.INSTAGRAM) },
        onTiktokClick = { viewModel.onSocialMediaClicked(SocialPlatform.TIKTOK) },
    )

}

/**
 * The layout is a Scaffold with a brand header on top; only the navigation-bar insets are applied
 * to the content. The Scaffold padding and the horizontal padding come before verticalScroll, so
 * they stay fixed while the column's content scrolls.
 */
@Composable
fun AppOfflineContent(
    uiState: AppOfflineUiState,
    onSwitchCountryClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onInstagramClick: () -> Unit,
    onTiktokClick: () -> Unit,
) = Scaffold(
    modifier = Modifier.fillMaxSize(),
    topBar = { HeaderWithLogo(uiState.brand) },
    contentWindowInsets = WindowInsets.Companion.navigationBars,
) { paddingValues ->
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = ThemeValues.spacing.contentHorizontal())
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The offline message from uiState.uiStyle sits above the action buttons, and the actions
        // receive the full uiState.
        OfflineContent(offlineContent = uiState.uiStyle)
        OfflineActions(
            uiState = uiState,
            onSwitchCountryClick = onSwitchCountryClick,
            onFacebookClick = onFacebookClick,
            onInstagramClick = onInstagramClick,
            onTiktokClick = onTiktokClick,
        )
    }
}
