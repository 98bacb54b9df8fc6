/*
 * Runs the assistant chat screen. It holds the message list, chat id, route and loading state that
 * the UI observes, and sends user text through whichever client strategy is selected. assist() may
 * append the user's message, then sends it with the stored data-sharing consent flag.
 * onAssistantResponse then applies side effects such as basket counts, login reset and analytics,
 * before the reply is appended. Consent and location live in the preferences DataStore. The init
 * block collects it to pick the starting route, and initialize() compares the stored location
 * before the first greeting. Both strategies are given the same loading-state flow and the same
 * chatId state holder.
 */
package assistant.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.ApiOperation
import analytics.AppLogger
import analytics.ErrorReporter
import analytics.EventTracker2
import analytics.FaqArticle
import analytics.MessageOption
import analytics.Recommendations
import analytics.TrackingEvent
import com.privomex.assistant.sdk.clients.assistant.UserAssistantClient
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.status.ClientBasketInfo
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.kirk.Kirk
import command.ChatCommandController
import configuration.JetAssistantConfig
import configuration.OperatingMode
import configuration.UserQuickChip
import consent.UiAction
import controller.AssistantController
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.HttpInterceptor
import search.ModifierGroup
import state.LoginState
import state.ReplyLoadingState
import strategy.ClientStrategy
import strategy.HttpClientStrategy
import strategy.HttpStreamingClientStrategy

/**
 * The application parameter is not a property; it is read only in init, to register chat commands
 * when config.isDebug is true.
 */
class JetAssistantViewModel(
    application: Application,
    override val eventTracker: EventTracker2,
    private val datastore: DataStore<Preferences>,
    override val config: JetAssistantConfig,
    private val kirk: Kirk,
) : ViewModel(), AssistantController {
    /**
     * Guards the greeting in initialize(). resetSessionIfLocationHasChanged sets it back to false,
     * so a location change leads to a fresh hello on the next initialize().
     */
    private var isInitialized = false
    /**
     * Set when the basket collector starts and not cleared anywhere in this class, so later
     * initialize() calls can greet again without starting a second collector.
     */
    private var isCollectingBasket = false
    /**
     * assist() consults it on every message, but it gets this view model registered only in debug
     * configurations.
     */
    private val chatCommandController = ChatCommandController()

    // Replies for current chat
    override val messages: SnapshotStateList<DisplayMessage> = mutableStateListOf()

    // Current chat session id
    override var chatId = mutableStateOf(UUID.randomUUID().toString())

    // State that holds the route to which the user has navigated.
    // The starting point can be either the chat screen or the consent onboarding screen.
    override var currentChatRoute = mutableStateOf<ScreenRoute>(ScreenRoute.Loading)

    /**
     * Wrapped below as the client's authInterceptor.
     */
    private val httpInterceptor = HttpInterceptor(kirk)

    /**
     * One client shared by both strategies. If config.networkInterceptor is null, the network
     * lambda proceeds with the unmodified request. Response-body logging follows config.isDebug.
     */
    private val userAssistantClient = UserAssistantClient(
        baseUrl = config.apiUrl(),
        authInterceptor = { chain -> httpInterceptor.intercept(chain) },
        networkInterceptor = { chain ->
            config.networkInterceptor?.intercept(chain) ?: chain.proceed(chain.request())
        },
        logResponseBody = config.isDebug
    )

    // StateFlow tracking reply loading state
    private val _replyLoadingState =
        MutableStateFlow<ReplyLoadingState>(ReplyLoadingState.Idle)
    /**
     * newSession reads this and does nothing while the value is Loading.
     */
    override val replyLoadingState: StateFlow<ReplyLoadingState> =
        _replyLoadingState.asStateFlow()

    // State tracker for user login status.
    // Login is driven by authentication schemes within JetAssistantConfig
    var loginState = mutableStateOf<LoginState>(LoginState.LoggedOut)

    // State tracker for whether config has been changed.
    var configChanged = mutableStateOf(true)

    // State tracker for whether user has consented to data sharing
    internal val hasUserConsentedToShareData = mutableStateOf(false)

    // State tracker for whether user has completed and stepped past consent flow
    internal val hasUserCompletedConsentFlow = mutableStateOf(false)

    /**
     * A getter, so every read asks config again instead of caching the first value; the same holds
     * for the two properties below.
     */
    override val showMenuAgentChips: Boolean
        get() = config.showMenuAgentChips()

    override val userQuickChips: Set<UserQuickChip>
        get() = config.userQuickChips.invoke()

    val showAssistantIntroChips: Boolean
        get() = config.showAssistantIntroChips()


    /**
     * Kotlin runs property initializers in declaration order, so this must stay below chatId,
     * _replyLoadingState and userAssistantClient. Placed above them, it would receive
     * uninitialized values. Both strategies are built once; switching modes only swaps which
     * instance clientStrategy points to.
     */
    private val httpClientStrategy: HttpClientStrategy = HttpClientStrategy(
        config = config,
        _replyLoadingState = _replyLoadingState,
        chatId = chatId,
        clientWrapper = userAssistantClient
    )
    private val httpStreamingClientStrategy: HttpStreamingClientStrategy =
        HttpStreamingClientStrategy(
            config = config,
            _replyLoadingState = _replyLoadingState,
            chatId = chatId,
            clientWrapper = userAssistantClient
        )

    /**
     * Written from two places: the client app's basket flow in initialize(), and the
     * basket-changing replies in onAssistantResponse. Whichever writes last wins.
     */
    override val basketItemCount: MutableIntState = mutableIntStateOf(0)

    // state tracker for operating mode
    private var clientStrategy: ClientStrategy = httpClientStrategy

    /**
     * This when has no else branch, so ClientStrategy must be sealed with exactly these two
     * subtypes. A new strategy needs a branch here and in setOperatingMode.
     */
    val operatingMode: OperatingMode
        get() = when (clientStrategy) {
            is HttpClientStrategy -> OperatingMode.Http
            is HttpStreamingClientStrategy -> OperatingMode.HttpStreaming
        }

    init {
        AppLogger.i { "Init viewModel..." }
        // Passing false skips clearing messages and sending a greeting at construction; the first
        // greeting comes from initialize().
        setOperatingMode(config.operatingMode(), false)
        if (config.isDebug) {
            chatCommandController.register(application, this)
        }
        // DataStore's data flow does not complete, so this coroutine lives until viewModelScope is
        // cancelled and recomputes the route on every preferences change.
        viewModelScope.launch {
            // a stored auth token means the user is already logged in
            if (config.authToken() != null) {
                loginState.value = LoginState.LoggedIn
            }

            // Keeps the loading screen until the first preferences emission arrives.
            navigateTo(ScreenRoute.Loading)
            datastore.data.collect { prefs ->
                val userCompletedConsentFlow =
                    prefs[PreferenceKeys.completedConsentFlow()]
                        ?: hasUserCompletedConsentFlow.value
                // A missing key falls back to the in-memory flag. On first launch both are absent
                // or false, so the route is ConsentOnboarding; once ConsentContinue is saved, the
                // key is true and the route is Chat. This runs on every emission, so any write
                // (for example the location stored by initialize) sets the route again.
                navigateTo(
                    if (userCompletedConsentFlow) ScreenRoute.Chat
                    else ScreenRoute.ConsentOnboarding
                )
                // A missing consent key reads as not consented.
                hasUserConsentedToShareData.value =
                    prefs[PreferenceKeys.consentedToShareData()] ?: false
            }
        }
    }

    /**
     * Only records analytics for most actions; ConsentContinue navigates instead. Persisting a
     * choice is done separately through updatePrefsFromAction.
     */
    fun handleConsentUiAction(uiAction: UiAction) {
        when (uiAction) {
            UiAction.ConsentAccepted -> {
                eventTracker.trackEvent(
                    TrackingEvent.ConsentChanged(chatId = chatId.value, hasConsented = true)
                )
            }

            UiAction.ConsentDeclined -> {
                eventTracker
                    .trackEvent(
                        TrackingEvent.ConsentChanged(chatId = chatId.value, hasConsented = false)
                    )
            }

            UiAction.ConsentContinue -> {
                // Neither tracks nor saves anything; the completedConsentFlow flag is written by
                // updatePrefsFromAction(ConsentContinue).
                navigateTo(ScreenRoute.Chat)
            }

            UiAction.ConsentLearnMore -> {
                eventTracker.trackEvent(TrackingEvent.ConsentInfoOpened(chatId.value))
            }

            is UiAction.ConsentOptionSelected -> {
                val name = uiAction.option
                eventTracker.trackEvent(
                    TrackingEvent.ConsentOptionSelected(chatId.value, name)
                )
            }

            UiAction.ConsentSettings -> {
                eventTracker.trackEvent(TrackingEvent.PrivacyOpened(chatId.value))
            }

            is UiAction.ConsentOptionChanged -> {
                val name = uiAction.option
                eventTracker.trackEvent(
                    TrackingEvent.ConsentOptionChanged(chatId.value, name)
                )
            }

            else -> {}
        }
    }

    /**
     * The swap takes effect for later assist() calls. The optional reset goes through newSession,
     * which returns early while a reply is Loading, so the mode can change without the chat being
     * reset.
     */
    fun setOperatingMode(mode: OperatingMode, newSession: Boolean = true) {
        clientStrategy = when (mode) {
            OperatingMode.Http -> httpClientStrategy
            OperatingMode.HttpStreaming -> httpStreamingClientStrategy
        }
        if (newSession) {
            newSession()
        }
    }


    /**
     * The location check must come first. A changed location clears isInitialized, so the greeting
     * below is sent under the new chat id. With an unchanged location, later calls return right
     * after the check.
     */
    override fun initialize() {
        viewModelScope.launch {
            resetSessionIfLocationHasChanged()
            if (isInitialized) return@launch
            hello()
            isInitialized = true
            // collect below does not return while the flow is active, so without this flag each
            // later initialize() reaching here would start another collector. A null basketInfo
            // resets the count to 0.
            if (isCollectingBasket) return@launch
            isCollectingBasket = true
            // listen to basket updates from the client app
            config.basketInfoFlow().collect { basketInfo: ClientBasketInfo? ->
                basketItemCount.intValue = basketInfo?.itemCount ?: 0
            }
        }
    }

    /**
     * Returns without change while a reply is Loading, so the chat is not cleared and
     * re-identified under a pending request.
     */
    override fun newSession() {
        if (replyLoadingState.value is ReplyLoadingState.Loading) {
            return
        }
        // Clear the messages and start a new chat
        messages.clear()
        // The new id is set before hello(), so the greeting is sent with it.
        chatId.value = UUID.randomUUID().toString()
        hello()
    }

    /**
     * Removing the last User message lets assist() add it again, so it is not duplicated. After a
     * failed request, assist() has already appended a Developer message, so the last entry is no
     * longer User and this falls through to hello().
     */
    override fun retryAssist() {
        val displayMessage = messages.lastOrNull()
        if (displayMessage is DisplayMessage.User) {
            // the last user message is removed and sent again
            messages.removeAt(messages.lastIndex)
            // Uses AssistantController's default data and excludeFromHistory values.
            assist(displayMessage.text)
        } else {
            // Otherwise fetch the greeting again
            hello()
        }
    }

    /**
     * The greeting text depends on the device's default locale tag, for example "en-GB".
     * excludeFromHistory hides the outgoing text, while the assistant's reply is still appended.
     */
    private fun hello() {
        val locale = Locale.getDefault().toLanguageTag()
        assist(AppLanguage.helloMessage(locale), excludeFromHistory = true)
    }

    /**
     * Steps, in order: a matching chat command consumes the message; text over the limit yields a
     * Warning and stops; otherwise the User message may be shown; the request is then sent in
     * viewModelScope and each response is handled in the callback.
     */
    override fun assist(
        message: String,
        data: AssistantArgs,
        excludeFromHistory: Boolean,
    ) {

        // the chat command interceptor executes an internal app command without
        // touching the network or saving the message into the history

        if (chatCommandController.tryExecute(message)) return

        // check if message is too long and fail early instead
        if (message.length > 500) {
            // String length counts UTF-16 units. A 500-unit message passes and a 501-unit one is
            // rejected: nothing is sent or tracked, and the text is not added as a User message.
            val excessiveInputMessage =
                "I’m sorry, your message is too long. Please use less than 500 characters."
            messages.add(
                DisplayMessage.Warning(
                    text = excessiveInputMessage
                )
            )
            return
        }

        // Excluded messages are still sent; only the chat bubble is skipped.
        if (!excludeFromHistory) {
            // Show the interpreted message in the chat history
            messages.add(DisplayMessage.User(text = message))
        }
        // Send the query to the assistant backend...
        viewModelScope.launch {
            try {
                // Tracked before sending, so a start event is recorded even when the send throws.
                eventTracker.trackEvent(
                    TrackingEvent.AssistStarted(
                        chatId.value,
                        ApiOperation.ASSIST.apiName
                    )
                )
                // The consent flag is read from stored preferences on each send, not from
                // hasUserConsentedToShareData. getPrefsFromAction maps ConsentAccepted to the
                // consentedToShareData key, so it returns the stored flag whichever choice was
                // made.
                clientStrategy.send(
                    message,
                    getPrefsFromAction(UiAction.ConsentAccepted),
                    data
                ) { response ->
                    eventTracker.trackEvent(
                        TrackingEvent.AssistRequest(
                            chatId.value, response.messageId, ApiOperation.ASSIST.apiName
                        )
                    )
                    // An UnknownMessage is reported and tracked but still handled and displayed
                    // like any other reply.
                    if (response is UserAssistantResponse.UnknownMessage) {
                        ErrorReporter.report(
                            kirk,
                            ErrorReporter.unknownMessageError(
                                chatId.value,
                                response.content
                            )
                        )
                        eventTracker.trackEvent(
                            TrackingEvent.UnknownMessage(
                                chatId.value,
                                response.messageId
                            )
                        )
                    }
                    // Side effects run before the reply is displayed, so the basket count and
                    // login state are already updated when the UI renders it.
                    onAssistantResponse(response)
                    // remove any old auxiliary messages
                    messages.removeAll {
                        // Auxiliary assistant messages are dropped before each new reply is
                        // appended, so a later reply replaces an earlier Auxiliary entry instead
                        // of stacking beside it.
                        it is DisplayMessage.Assistant && it.response is UserAssistantResponse.Auxiliary
                    }
                    messages.add(
                        DisplayMessage.Assistant(
                            response = response,
                        )
                    )
                }
            } catch (e: CancellationException) {
                // CancellationException is a Throwable, so this catch must stay above the next
                // one. Rethrowing it lets scope cancellation stop the coroutine instead of being
                // reported as an error.
                throw e
            } catch (e: Throwable) {
                // Failures are reported, tracked and logged, and the full stack trace is shown in
                // the chat as a Developer message.
                ErrorReporter.report(kirk, ErrorReporter.exceptionError(e))
                eventTracker.trackEvent(
                    TrackingEvent.AssistError(
                        chatId.value,
                        ApiOperation.ASSIST.apiName,
                        e
                    )
                )
                AppLogger.e(tag = "JetAssistant") { "[Error] $e" }
                messages.add(DisplayMessage.Developer(text = e.stackTraceToString()))
            }
        }
    }

    /**
     * Does not touch messages. Reply types without a branch here have no side effects.
     */
    private fun onAssistantResponse(response: UserAssistantResponse) {
        when (response) {
            is UserAssistantResponse.MenuAgentCustomizingItemResponse -> {
                // When basketEventInfo is null nothing is tracked. This branch does not change
                // basketItemCount.
                response.basketEventInfo
                    ?.let { updateInfo ->
                        eventTracker.trackEvent(
                            TrackingEvent.BasketUpdated(
                                chatId.value,
                                response.messageId,
                                listOf(updateInfo)
                            )
                        )
                    }
            }

            is UserAssistantResponse.MenuAgentResponse -> {
                // Sets the shared Retailer.current from the reply.
                Retailer.current = response.retailer
            }

            is UserAssistantResponse.AuthenticationRequired -> {
                AppLogger.i(tag = "JetAssistant") {
                    "[Reply] Authentication Required, clearing cached auth token"
                }
                // Clearing the token means the next init of this view model (which checks
                // authToken) does not start out LoggedIn.
                config.clearAuthToken()
                loginState.value = LoginState.LoggedOut
            }

            is UserAssistantResponse.InstantOrderItemsResponse -> {
                AppLogger.i(tag = "JetAssistant") {
                    "[Reply] Instant Order Items Response"
                }
                // This branch and the two basket branches below follow the same steps: set the
                // count, notify the host app through onBasketChanged, then track the basket
                // events.
                basketItemCount.intValue = response.basketInfo.itemCount
                config.onBasketChanged.invoke(response.basketInfo)
                eventTracker.trackEvent(
                    TrackingEvent.BasketUpdated(
                        chatId.value,
                        response.messageId,
                        response.basketEvents
                    )
                )
            }

            is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> {
                AppLogger.i(tag = "JetAssistant") {
                    "[Reply] Reorder Items Added to Basket Response"
                }
                basketItemCount.intValue = response.basketInfo.itemCount
                config.onBasketChanged.invoke(response.basketInfo)
                eventTracker.trackEvent(
                    TrackingEvent.BasketUpdated(
                        chatId.value,
                        response.messageId,
                        response.basketEvents
                    )
                )
            }

            is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> {
                AppLogger.i(tag = "JetAssistant") {
                    "[Reply] Menu Agent Item Added To Basket Response"
                }
                basketItemCount.intValue = response.basketInfo.itemCount
                config.onBasketChanged.invoke(response.basketInfo)
                response.basketEventInfo
                    ?.let { updateInfo ->
                        eventTracker.trackEvent(
                            TrackingEvent.BasketUpdated(
                                chatId.value,
                                response.messageId,
                                listOf(updateInfo)
                            )
                        )
                    }
            }

            is UserAssistantResponse.HelpFaqArticle -> {
                eventTracker.trackEvent(
                    FaqArticle(
                        chatId.value,
                        response.messageId
                    )
                )
            }

            is UserAssistantResponse.MessageWithSingleChoiceOption -> {
                // A reply with no event records nothing.
                response
                    .event
                    ?.let { messageEvent ->
                        eventTracker.trackEvent(
                            MessageOption(
                                chatId = chatId.value,
                                messageId = response.messageId,
                                nextGoal = messageEvent.nextGoal,
                                label = messageEvent.label,
                                name = messageEvent.name
                            )
                        )
                    }
            }

            is UserAssistantResponse.RecommendationsSearchResponse -> {
                eventTracker.trackEvent(
                    Recommendations(
                        chatId = chatId.value,
                        messageId = response.messageId,
                        requestId = response.requestId,
                        recommendations = response.recommendations,
                        searchType = this.getSearchType(response)
                    )
                )
            }

            else -> {}
        }

    }

    /**
     * Only the exact, case-sensitive metadata value "Vector" gives Vector. Any other value, or a
     * missing key, gives Hybrid.
     */
    private fun getSearchType(response: UserAssistantResponse): ModifierGroup {
        return if (response.metadata["SearchType"] == "Vector") {
            ModifierGroup.Vector
        } else {
            ModifierGroup.Hybrid
        }
    }

    /**
     * The preferences collector in init can overwrite this route on its next emission.
     */
    override fun navigateTo(route: ScreenRoute) {
        currentChatRoute.value = route
    }

    override fun saveUserQuickChips(savedChips: Set<UserQuickChip>) {
        config.saveUserQuickChips(savedChips)
    }

    /**
     * Any action other than accept or decline throws RuntimeException. runBlocking holds the
     * calling thread until DataStore's first value is read. A missing key gives false.
     */
    override fun getPrefsFromAction(uiAction: UiAction): Boolean {
        val userActionKey = when (uiAction) {
            UiAction.ConsentAccepted -> PreferenceKeys.consentedToShareData()
            UiAction.ConsentDeclined -> PreferenceKeys.consentedToShareData()
            else -> throw RuntimeException("Unsupported action $uiAction")
        }
        val userActionValue = runBlocking {
            datastore.data.first()[userActionKey]
        } ?: false

        return userActionValue
    }

    /**
     * In-memory state changes at once, while the DataStore write runs later in viewModelScope.
     * Actions outside the three handled ones change nothing.
     */
    override fun updatePrefsFromAction(uiAction: UiAction) {
        val (userActionKey, userActionValue) = when (uiAction) {
            UiAction.ConsentAccepted -> {
                hasUserConsentedToShareData.value = true
                Pair(PreferenceKeys.consentedToShareData(), true)
            }

            UiAction.ConsentDeclined -> {
                hasUserConsentedToShareData.value = false
                Pair(PreferenceKeys.consentedToShareData(), false)
            }

            UiAction.ConsentContinue -> {
                hasUserCompletedConsentFlow.value = true
                Pair(PreferenceKeys.completedConsentFlow(), true)
            }

            else -> {
                null to null
            }
        }
        // Both parts are null only for unhandled actions, which skips the write. A saved value
        // then reaches the init collector as a new emission.
        if (userActionKey != null && userActionValue != null) {
            viewModelScope.launch {
                datastore.edit(PreferencesSaver(userActionKey, userActionValue))
            }
        }
    }

    /**
     * Stores the current location and starts a new chat session
     * when it differs from the previously stored one.
     */
    private suspend fun resetSessionIfLocationHasChanged() {
        // For first time sessions, this will be a null value
        val storedLocation = datastore.data.first().get(key = PreferenceKeys.location()) ?: "UNDEFINED"
        // Potentially, this value can come either from device location or by using a simple postcode string

        val currentLocation = config.location.invoke()?.toString() ?: config.postcode.invoke() ?: "NO_LOCATION"

        // The current location is written on every call, before the comparison. It comes from
        // config.location, then postcode, then "NO_LOCATION". On first run the stored value reads
        // "UNDEFINED", so it differs from any current value and a reset happens.
        datastore.edit(LocationChangeLogger(currentLocation))
        if (storedLocation != currentLocation) {
            AppLogger.i(tag = "JetAssistant") {
                "Session reset by location change $storedLocation - $currentLocation"
            }
            // Unlike newSession, this reset does not check the loading state. The greeting is left
            // to initialize(), which sees isInitialized false afterwards.
            isInitialized = false
            messages.clear()
            chatId.value = UUID.randomUUID().toString()
        }
    }

    /**
     * Only raises the flag; nothing in this class sets it back to false.
     */
    fun onConfigChanged() {
        configChanged.value = true
    }

    fun isFeedbackButtonVisible(): Boolean {
        return config.isFeedbackButtonVisible()
    }

    /**
     * Reports under the caller's conversationId, not chatId.
     */
    fun logError(conversationId: String, message: String) {
        ErrorReporter.report(kirk, ErrorReporter.conversationError(conversationId, message))
    }
}
