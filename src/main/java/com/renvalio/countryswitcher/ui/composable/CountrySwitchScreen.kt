/*
 * Shows a country picker and turns the user's choices into navigation. CountrySwitchScreen reads
 * the view model's uiState and renders CountrySwitchContent. Tapping a row reports that country to
 * the view model, and a Done button appears only while a Content state holds a selected country.
 * Separately, CountrySwitchExternalNavigation listens to the view model's navigationEvents and
 * handles each one: it opens an external URL, navigates internally, restarts the app, or goes
 * back. The back and restart actions need the hosting activity to be an AppCompatActivity, which
 * findActivity looks up.
 */
package com.renvalio.countryswitcher.ui.composable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme.AppTheme
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.utils.Action
import com.renvalio.countryswitcher.R
import com.renvalio.countryswitcher.ui.CountrySwitchDependencies
import com.renvalio.countryswitcher.ui.CountrySwitchViewModel
import com.renvalio.countryswitcher.ui.model.CountrySwitchState
import com.renvalio.countryswitcher.ui.model.DisplayCountry
import com.renvalio.countryswitcher.ui.model.Event
import com.renvalio.countryswitcher.ui.rememberCountrySwitchDependencies
import destination.CountrySwitchDestination
import destination.NavigationRequest
import destination.NavigationTarget
import events.CollectEvents
import app.pie.PieDrawableIds
import kotlinx.coroutines.flow.Flow
import navigation.Navigator
import theme.ThemeValues

@Composable
fun CountrySwitchScreenTopLevel(
    args: CountrySwitchDestination.Args,
    modifier: Modifier = Modifier,
) {
    AppTheme(true) {
        Box(modifier = modifier.fillMaxSize().background(ThemeValues.colors.background)) {
            CountrySwitchScreen(args = args)
        }
    }
}

/**
 * The defaulted dependencies and viewModel parameters let a caller supply its own instances. By
 * default the view model is built through its Factory, with the destination args passed to create.
 */
@Composable
internal fun CountrySwitchScreen(
    args: CountrySwitchDestination.Args,
    dependencies: CountrySwitchDependencies = rememberCountrySwitchDependencies(),
    viewModel: CountrySwitchViewModel =
        hiltViewModel<CountrySwitchViewModel, CountrySwitchViewModel.Factory> { factory ->
            factory.create(args)
        },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Both lambdas look up the activity when they are invoked, not during composition. Either
    // throws IllegalStateException if no AppCompatActivity is found in the context chain.
    val onBackPressed = { context.findActivity<AppCompatActivity>().onBackPressedDispatcher.onBackPressed() }
    val restartApp = { dependencies.appRestarter.restart(context.findActivity<AppCompatActivity>()) }

    CountrySwitchContent(
        state = uiState,
        onBackPressed = onBackPressed,
        onCountrySelected = viewModel::onCountrySelected,
        onConfirmedButtonClicked = viewModel::onConfirmedCountryClicked,
    )

    // One-shot navigation events travel on their own flow instead of through uiState. The
    // navigator lambda reads dependencies.navigator only when an Internal event arrives.
    CountrySwitchExternalNavigation(
        flow = viewModel.navigationEvents,
        redirectExternalCountry = ::redirect,
        navigator = { dependencies.navigator },
        restartApp = restartApp,
        onBackPressed = onBackPressed,
    )
}

// Walks the ContextWrapper chain until an activity of the requested type is found.
private inline fun <reified T : Activity> Context.findActivity(): T {
    // Example: for a ContextThemeWrapper around an AppCompatActivity, the wrapper fails the T
    // check on the first pass, its baseContext is the activity, and the second pass returns it.
    var context = this
    // An Activity is itself a ContextWrapper, so each context is tested against T before it is
    // unwrapped.
    while (context is ContextWrapper) {
        if (context is T) return context
        context = context.baseContext
    }
    // This is reached once a base context that is not a ContextWrapper turns up without a match.
    // The message shows that last context.
    throw IllegalStateException("Expected an activity context but instead found: $context")
}

@Composable
fun WrappedColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // SpaceBetween spreads any spare height between the children that content emits.
    Column(modifier = modifier, verticalArrangement = Arrangement.SpaceBetween) {
        content()
    }
}

@Composable
fun CountryList(items: List<DisplayCountry>, onItemClicked: (DisplayCountry) -> Unit) {
    // The test tag lets UI tests find the list.
    LazyColumn(Modifier.testTag("testTag.countryList")) {
        // Every row is followed by a divider, the last row included. The divider is inset 16dp
        // from the start to line up with the row padding.
        items(items) { item ->
            CountryRow(item, onItemClicked)
            HorizontalDivider(
                modifier = Modifier.padding(start = 16.dp),
                color = ThemeValues.colors.divider,
            )
        }
    }
}

@Composable
internal fun CountrySwitchContent(
    state: CountrySwitchState,
    onBackPressed: () -> Unit,
    onCountrySelected: (DisplayCountry) -> Unit,
    onConfirmedButtonClicked: (DisplayCountry.Internal) -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            pieAppBar(
                action = NavigationAction.Back(
                    Action(
                        label = stringResource(id = R.string.country_switcher_go_back),
                        onClick = onBackPressed,
                    )
                ),
                mode = TopBarComponent.AppBar.RegularAppBar(
                    title = stringResource(id = R.string.label_country_switch),
                )
            )
        },
        containerColor = ThemeValues.colors.background,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // weight(1f) gives the list or spinner all the height left over, which pins the Done
            // box to the bottom of the screen.
            WrappedColumn(modifier = Modifier.weight(1f)) {
                when (state) {
                    is CountrySwitchState.Content -> CountryList(
                        items = state.countries,
                        onItemClicked = { onCountrySelected(it) },
                    )

                    // While loading, the spinner is centred in the weighted area, and no Done
                    // button is shown because the condition below needs a Content state.
                    CountrySwitchState.Loading -> Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(78.dp),
                            strokeWidth = 8.dp,
                        )
                    }
                }
            }
            // The null check smart-casts state.selected, so the click lambda can pass it as the
            // non-null DisplayCountry.Internal that onConfirmedButtonClicked expects.
            if (state is CountrySwitchState.Content && state.selected != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.End)
                        .fillMaxWidth()
                        .shadow(1.dp)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    PieButton(
                        stringResource(id = R.string.country_switcher_done),
                        onClick = { onConfirmedButtonClicked(state.selected) },
                        variant = ButtonStyle2.Primary,
                        size = ComponentSize2.Large,
                        sizing = Sizing.Fluid
                    )
                }
            }
        }
    }
}
@Composable
fun CountryRow(item: DisplayCountry, onItemClicked: (DisplayCountry) -> Unit) {
    // Only Internal items carry isSelected, so External rows always render as unselected. A
    // selected row switches from bodyLarge to titleSmall and gets a check icon.
    val isSelected = (item as? DisplayCountry.Internal)?.isSelected == true
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable { onItemClicked(item) }
            .padding(16.dp)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(item.icon),
            contentDescription = "",
            modifier = Modifier.width(32.dp).height(32.dp)
        )
        Text(
            text = stringResource(item.name),
            modifier = Modifier.weight(1f).padding(start = 16.dp),
            style = if (isSelected)
                ThemeValues.typography.titleSmall
            else
                ThemeValues.typography.bodyLarge
        )
        // The external-link icon marks rows whose selection leaves the app, through redirect.
        if (item is DisplayCountry.External) {
            Icon(
                painter = painterResource(id = PieDrawableIds.ic_pie_link_link_external),
                contentDescription = "",
                modifier = Modifier.padding(start = 16.dp).width(32.dp).height(32.dp),
                tint = ThemeValues.colors.onSurface
            )
        }
        // The test tag on the check icon lets tests verify which row is marked selected.
        if (isSelected) {
            Icon(
                painter = painterResource(PieDrawableIds.ic_pie_functionality_check),
                contentDescription = "",
                modifier = Modifier.padding(start = 16.dp)
                    .width(32.dp)
                    .height(32.dp)
                    .testTag("testTag.countrySelected"),
                tint = ThemeValues.colors.onSurface
            )
        }
    }
}
@Composable
internal fun CountrySwitchExternalNavigation(
    flow: Flow<Event>,
    redirectExternalCountry: (Context, Event.CountrySelected.External) -> Unit,
    navigator: () -> Navigator,
    restartApp: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val context = LocalContext.current
    // Each event is dispatched by type. External and Internal selections both carry a URL. An
    // External one goes to redirectExternalCountry, and an Internal one is wrapped in a
    // NavigationRequest with a Url target for the Navigator.
    CollectEvents(flow) { event ->
        when (event) {
            is Event.CountrySelected.External -> redirectExternalCountry(context, event)
            is Event.CountrySelected.Internal -> navigator()
                .navigate(context, NavigationRequest(NavigationTarget.Url(event.url.url)))

            // RestartApp and BackPressed call the lambdas built in CountrySwitchScreen, so both
            // resolve the AppCompatActivity at this point.
            Event.RestartApp -> restartApp()
            Event.BackPressed -> onBackPressed()
        }
    }
}

private fun redirect(context: Context, country: Event.CountrySelected.External) {
    // runCatching discards any exception from parsing or starting the activity, for example when
    // no installed app can handle the URL. In that case nothing happens.
    runCatching {
        // ACTION_VIEW with the parsed URI asks the system for an app that can show the link,
        // typically a browser.
        val intent = Intent(Intent.ACTION_VIEW, country.url.url.toUri())
        context.startActivity(intent)
    }
}
