/*
 * Shows the settings screen inside a bottom sheet. SettingsScreen collects two event flows from
 * the view model: navigation events go to the router, and info events become snackbars or a Google
 * logout. It then draws a Scaffold whose content observes the UI state and the refreshing flag.
 * SettingsScreenContent turns that state into a lazy list, with one widget per SettingsItem or
 * skeleton rows while loading. The remaining functions are row helpers built on SettingsRow, plus
 * builders that return fixed SettingsItem lists whose actions are empty lambdas.
 */
package settings.ui.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.settings.navigation.SettingsNavigationHandler
import app.settings.navigation.handleInfoEvent
import bottomsheet.AppBottomSheet
import com.privomex.pie2.utils.hideDescendantsAndSetSemantics
import com.renvalio.settings.ui.SettingsUiState
import com.renvalio.settings.ui.SettingsViewModel
import com.renvalio.utilities.compose.SetTranslucentStatusBar
import events.CollectEvents
import kotlinx.coroutines.launch
import model.BalanceStatus
import model.ListDetail
import model.SettingsItem
import settings.model.SettingsSectionModels
import settings.R
import theme.ThemeValues

@Composable
fun SettingsScreen(
    settingsRouter: SettingsNavigationHandler,
    settingsViewModel: SettingsViewModel
) {
    // This scope is tied to the composition and is cancelled when SettingsScreen leaves it, which
    // also cancels any pending snackbar or logout coroutine.
    val coroutineScope = rememberCoroutineScope()
    // The host state is remembered so it survives recomposition. The info-event callbacks and the
    // Scaffold's SnackbarHost share this one instance, so messages shown here appear in that host.
    val snackbarHostState = remember { SnackbarHostState() }
    // The context is read once here and captured by the info-event lambdas, both for
    // handleInfoEvent and for the activity lookup in googleLogout.
    val context = LocalContext.current

    // Handle navigation events
    CollectEvents(flow = settingsViewModel.navigationFlow) { event ->
        settingsRouter.handleNavigationEvent(event)
    }

    // Handle info events
    CollectEvents(flow = settingsViewModel.infoFlow) { event ->
        handleInfoEvent(
            infoEvent = event,
            context = context,
            displayMessage = { message, duration ->
                coroutineScope.launch {
                    // The visible snackbar is dismissed first so a new message replaces it rather
                    // than waiting in the host's queue. showSnackbar suspends until the snackbar
                    // is dismissed or times out, which is why it runs inside a launched coroutine.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    snackbarHostState.showSnackbar(
                        message = message,
                        duration = duration
                    )
                }
            },
            dismissMessage = {
                snackbarHostState.currentSnackbarData?.dismiss()
            },
            googleLogout = {
                coroutineScope.launch {
                    // Unwrap context wrappers until the hosting activity is found
                    var activityContext: Context = context
                    // The loop walks down the baseContext chain. For example, with a theme wrapper
                    // around the activity, the first pass is not an AppCompatActivity and steps to
                    // baseContext, and the second pass matches and calls googleLogout.
                    while (true) {
                        // If the chain reaches a context that is not a ContextWrapper before any
                        // activity is found, check throws IllegalStateException inside the
                        // launched coroutine, and no logout happens.
                        check(activityContext is ContextWrapper) {
                            "Expected an activity context but instead found: $activityContext"
                        }
                        // AppCompatActivity is itself a ContextWrapper, so the check above always
                        // passes before this test is reached.
                        if (activityContext is AppCompatActivity) {
                            settingsViewModel.googleLogout(activityContext)
                            break
                        }
                        activityContext = activityContext.baseContext
                    }
                }
            }
        )
    }

    // isTouchOutsideEnable is set to true for this sheet.
    AppBottomSheet(
        isTouchOutsideEnable = true,
    ) {
        SetTranslucentStatusBar()
        // The snackbar host is lifted by the theme's large spacing. Both state flows are collected
        // inside the content lambda and stop collecting when the lifecycle drops below started.
        // The Scaffold's padding is forwarded unchanged to the list.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .testTag("TAG_SETTINGS_SCREEN_SCAFFOLD"),
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.padding(bottom = ThemeValues.spacings.large),
                    snackbar = { data -> InfoSnackBar(snackbarData = data) },
                )
            },
            containerColor = ThemeValues.colors.screenBackground,
            content = { paddingValues ->
                val uiState by settingsViewModel.uiState.collectAsStateWithLifecycle()
                val isRefreshing by settingsViewModel.isPullToRefreshingState.collectAsStateWithLifecycle()

                SettingsScreenContent(
                    paddingValues = paddingValues,
                    settingsState = uiState,
                    isRefreshing = isRefreshing,
                    onRefresh = { settingsViewModel.reload(showSkeleton = true) }
                )
            }
        )
    }
}

/**
 * With the defaults, refresh is off and onRefresh does nothing. The empty lambda is remembered so
 * the same instance is reused across recompositions.
 */
@Composable
private fun SettingsScreenContent(
    paddingValues: PaddingValues,
    settingsState: SettingsUiState,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = remember { {} }
) {
    // The same paddingValues go both to the refresh box and to the list's contentPadding.
    SettingsPullToRefreshBox(
        refreshing = isRefreshing,
        paddingValues = paddingValues,
        onRefresh = onRefresh
    ) {
        LazyColumn(
            modifier = Modifier
                .testTag("settings_test_tag_list"),
            contentPadding = paddingValues
        ) {
            // While isLoading is true, skeleton rows replace the whole list and
            // settingsState.items is not read.
            if (settingsState.isLoading) {
                addSkeletonRows()
            } else {
                // Each item becomes its own lazy item with no key, so items are identified by
                // position, and animateItem animates their placement. The widget is chosen only by
                // the item's type: for example, a SectionTitleItem is wrapped into a
                // LogoutSection, and a ValueRowItem's versionNumber and action are wrapped into an
                // AppVersionSection.
                settingsState.items.forEach { settingsItem ->
                    when (settingsItem) {
                        is SettingsItem.ProfileRowItem -> item { SalutationWidget(settingsItem.section, Modifier.animateItem()) }
                        is SettingsItem.TextRowItem -> item { HelpWidget(settingsItem.action, Modifier.animateItem()) }
                        is SettingsItem.ToggleRowItem -> item { AccountSectionWidget(settingsItem.section, Modifier.animateItem()) }
                        is SettingsItem.ButtonRowItem -> item { AppSectionWidget(displayAppSection = settingsItem.content, modifier = Modifier.animateItem()) }
                        is SettingsItem.VersionRowItem -> item { FeedbackWidget(settingsItem.action, Modifier.animateItem()) }
                        is SettingsItem.DividerRowItem -> item { LinksSectionWidget(settingsItem.linksSection, Modifier.animateItem()) }
                        is SettingsItem.SectionTitleItem -> item { LogOutSectionWidget(SettingsSectionModels.LogoutSection(settingsItem.action), Modifier.animateItem()) }
                        is SettingsItem.InfoRowItem -> item { DeleteAccountWidget(settingsItem.section, Modifier.animateItem()) }
                        is SettingsItem.ValueRowItem -> item { AppVersionNumberWidget(SettingsSectionModels.AppVersionSection(settingsItem.versionNumber, settingsItem.action), Modifier.animateItem()) }
                    }
                }
            }
        }
    }
}

@Composable
fun SectionTitle(text: String) {
    // Because background comes before padding, the section colour fills the padded area too.
    // heightIn keeps the title at least 52dp tall even for short text.
    Text(
        text = text,
        modifier = Modifier
            .background(ThemeValues.colors.sectionBackground)
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .padding(
                start = ThemeValues.spacings.medium,
                top = ThemeValues.spacings.medium,
                end = ThemeValues.spacings.medium,
                bottom = ThemeValues.spacings.small
            ),
        color = ThemeValues.colors.contentSubdued,
        style = ThemeValues.typography.heading
    )
}

@Composable
fun SectionRow(
    iconRes: Int,
    title: String,
    onClickRow: () -> Unit,
    testTag: String? = null
) {
    // testTag is passed by name, so it does not fill any of SettingsRow's other positional
    // parameters.
    SettingsRow(iconRes, title, onClickRow, testTag = testTag)
}

@Composable
fun BalanceSectionRow(
    iconRes: Int,
    title: String,
    amount: BalanceStatus,
    currency: String,
    onClick: () -> Unit = {},
    testTag: String? = null
) {
    // Loaded puts the currency before the amount, so "£" and "2.04" give "£2.04". Loading shows a
    // fixed placeholder text and also sets loading to true. Unavailable passes null as the
    // trailing text.
    val trailingContent = when (amount) {
        is BalanceStatus.Loaded -> currency + amount.amount
        // Placeholder amount shown while the balance is loading
        is BalanceStatus.Loading -> "\$3.50"
        is BalanceStatus.Unavailable -> null
    }
    SettingsRow(iconRes, title, onClick, testTag = testTag, trailingText = trailingContent, loading = amount is BalanceStatus.Loading)
}

@Composable
fun FlagSectionRow(
    icon: Int,
    textMain: String,
    onClick: () -> Unit,
    countryName: String
) {
    // The country name is formatted into a string resource and set as the contentDescription
    // through hideDescendantsAndSetSemantics. tintIcon is passed as false.
    val description = stringResource(R.string.main_settings_option_country_switch, countryName)
    SettingsRow(
        icon,
        textMain,
        onClick,
        modifier = Modifier.hideDescendantsAndSetSemantics { contentDescription = description },
        tintIcon = false
    )
}

@Composable
fun SectionDivider(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then the spacer is given full width, a 12dp height
    // and the divider colour.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(12.dp)
            .background(ThemeValues.colors.dividerBackground)
    )
}

/**
 * Returns sample settings items with an empty profile row.
 */
fun getSettingsItems(): List<SettingsItem> {
    // Delegates to buildPhoneSettingsItems, whose first row is the empty simple profile.
    return buildPhoneSettingsItems()
}


/**
 * Returns sample settings items with a named profile row and balance details.
 */
fun getSettingsItemsFor(isTablet: Boolean): List<SettingsItem> {
    // isTablet only reaches the named profile row. Every other item in the list is the same
    // whichever value is passed.
    return buildTabletSettingsItems(isTablet)
}

/**
 * Returns the shortest of the three fixed lists.
 */
fun getDefaultSettingsItems(): List<SettingsItem> {
    return buildDefaultSettingsItems()
}

/**
 * This list has no ToggleRowItem, InfoRowItem or SectionTitleItem, so under the mapping in
 * SettingsScreenContent the account, delete-account and logout widgets do not appear.
 */
private fun buildDefaultSettingsItems(): List<SettingsItem> {
    return listOf(
        SettingsItem.ProfileRowItem.Detailed(
            action = { },
            onProfileClick = { },
        ),
        SettingsItem.TextRowItem(
            action = {}
        ),
        sampleAppSection(),
        SettingsItem.VersionRowItem(
            action = { }
        ),
        createLinksSection(),
        SettingsItem.ValueRowItem(
            versionNumber = "version 21.37.1410000997",
            action = { }
        )
    )
}

/**
 * Compared with the default list, this one uses the empty simple profile and adds a
 * ToggleRowItem.Group with two options plus an InfoRowItem.Primary before the version row.
 */
private fun buildPhoneSettingsItems(): List<SettingsItem> {
    return listOf(
        SettingsItem.ProfileRowItem.Simple.Empty,
        SettingsItem.TextRowItem(
            action = { }
        ),
        SettingsItem.ToggleRowItem.Group(
            options = listOf(
                ListDetail.Action(action = { }),
                ListDetail.Link(action = { })
            ),
        ),
        sampleAppSection(),
        SettingsItem.VersionRowItem(
            action = { }
        ),
        createLinksSection(),
        SettingsItem.InfoRowItem.Primary(
            action = { }
        ),
        SettingsItem.ValueRowItem(
            versionNumber = "version 21.37.1410000997",
            action = { }
        )
    )
}

/**
 * This is the only list with a SectionTitleItem, which SettingsScreenContent renders as the logout
 * section. Its detailed toggle group holds five options, two of them carrying Loaded balances.
 */
private fun buildTabletSettingsItems(isTablet: Boolean = false): List<SettingsItem> {
    return listOf(
        SettingsItem.ProfileRowItem.Simple.Named(
            name = "Sam",
            initials = "S",
            isTablet = isTablet,
            action = { }
        ),

        SettingsItem.TextRowItem(
            action = { }
        ),

        SettingsItem.ToggleRowItem.Detailed(
            options = listOf(
                ListDetail.Action(
                    action = { }
                ),
                ListDetail.Badge(
                    action = { }
                ),
                ListDetail.Link(
                    action = { }
                ),
                ListDetail.Balance(
                    value = BalanceStatus.Loaded("£2.04"),
                    action = { }
                ),
                ListDetail.Named(
                    name = "Wallet Credit",
                    value = BalanceStatus.Loaded("£21.37"),
                    action = { }
                )
            ),
        ),

        sampleAppSection(),

        SettingsItem.VersionRowItem(
            action = { }
        ),

        createLinksSection(),

        SettingsItem.SectionTitleItem(
            action = { }
        ),

        SettingsItem.InfoRowItem.Secondary(
            action = { }
        ),

        SettingsItem.ValueRowItem(
            versionNumber = "version 21.37.1410000997",
            action = { }
        )
    )
}
