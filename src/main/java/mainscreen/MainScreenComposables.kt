package mainscreen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import assistant.viewmodel.JetAssistantViewModel
import assistantconfig.AppLanguage as AssistantScreenConfig
import com.privomex.assistant.sdk.ui.AssistantChatUI
import com.privomex.assistant.sdk.ui.AssistantFullScreen
import com.privomex.assistant.sdk.ui.ChatFunctions
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.privomex.singleactivity.ui.MainScreenState
import com.privomex.singleactivity.ui.ScreenComposables
import com.privomex.rewards.screen.composable.RewardsTopLevel
import com.renvalio.app.R
import com.renvalio.onboarding.ui.onboardingcomposable.MigrationState
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingContentScreen
import designsystem.AppTheme
import designsystem.Theme
import onboarding.OnboardingStateMapper
import onboarding.TrackingHandler
import onboarding.rememberOnboardingContainer
import orders.OrderFilter
import app.settings.navigation.SettingsTopLevel
import com.renvalio.orders.ui.main.composable.OrdersScreen

/**
 * The screens of the single activity's tabs.
 */
internal class MainScreenComposables(context: Context) : ScreenComposables {

    private val preferences = context.getSharedPreferences("app_shell", Context.MODE_PRIVATE)

    /**
     * True until the onboarding of a first run has finished.
     */
    fun isOnboardingPending(): Boolean = !preferences.getBoolean(KEY_ONBOARDING_DONE, false)

    fun setOnboardingDone() {
        preferences.edit().putBoolean(KEY_ONBOARDING_DONE, true).apply()
    }

    /**
     * The onboarding pages of the state's flow; [onFinish] runs when the last page is done.
     */
    @Composable
    override fun showOnboarding(state: MainScreenState.OnboardingState, onFinish: () -> Unit) {
        val args = (state as? MainScreenState.OnboardingState.Active)?.onboardingArgs ?: return
        val route = remember(args) {
            OnboardingStateMapper().toRoute(args, TrackingHandler(isEnabled = true, logoResId = R.drawable.iconography_jet_brand_logo))
        }
        val host = rememberOnboardingContainer()
        AppTheme { OnboardingContentScreen(route, host.onboardingNavigator, onFinish) }
    }

    @Composable
    override fun showOnboardingComposable(onFinish: (MigrationState) -> Unit) {
        LaunchedEffect(Unit) { onFinish(MigrationState.Flow.DefaultFlow) }
    }

    @Composable
    override fun showDeepLink(
        intent: Intent,
        autoSwitchState: MainScreenState.AutoSwitchState,
        onFinish: () -> Unit,
    ) {
    }

    @Composable
    override fun showSplash() {
        Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.app_shell_splash_background)))
    }

    @Composable
    override fun showHome() {
        showHome(intent = null, navigateToIxteNix = {})
    }

    /**
     * The Home tab: the search screen (SearchScreenTopLevel), for the `serp` deep
     * link's [intent] when it carries one (else an empty one: the most recent search); its
     * assistant button calls [navigateToIxteNix].
     */
    @Composable
    fun showHome(intent: Intent?, navigateToIxteNix: () -> Unit) {
        app.refine.ui.SearchScreenTopLevel(intent ?: Intent(), navigateToIxteNix)
    }

    @Composable
    override fun showRewards() {
        // Its texts with no colour of their own (the banner, the tiles' titles, the stamp cards) take the theme's content colour, not Material's black.
        CompositionLocalProvider(LocalContentColor provides Theme.colors.contentPrimary) { RewardsTopLevel() }
    }

    @Composable
    override fun showSettings() {
        SettingsTopLevel()
    }

    @Composable
    override fun showOrders(
        orderId: String?,
        ordersScreenType: OrderFilter?,
        fromReviewDeeplink: Boolean,
        chatId: String?,
    ) {
        OrdersScreen(orderId.orEmpty(), ordersScreenType, fromReviewDeeplink, chatId)
    }

    /**
     * The assistant's entry (IxteNix): consent first, then the chat, with the component's chat and
     * voice-call view models. Its close button and back go back as the back button would.
     */
    @Composable
    override fun showAssistant() {
        val backDispatcher = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        var closed by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
        val callbacks = remember { object : com.renvalio.assistant.IxteNixCallbacks { override fun onClose() { closed = true } } }
        val container = ixtenix.rememberIxteNixContainer(callbacks)
        if (closed) {
            // The screen's own back handler has left with it, so this back reaches the navigation.
            LaunchedEffect(Unit) {
                backDispatcher?.onBackPressed()
                closed = false
            }
        } else {
            container.assistant.Screen()
        }
    }

    private companion object {
        const val KEY_ONBOARDING_DONE = "onboarding_done"
    }
}
