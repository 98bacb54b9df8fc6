/*
 * Holds the main screen's state in a MutableStateFlow and turns every incoming AppEvent into a
 * state change, a one-shot emission or a navigation key, each handled in its own coroutine on
 * viewModelScope. Navigation keys pass through a Channel read as a flow, while reselection and
 * reward reloads are broadcast on shared flows. Construction starts the auto-switch use case,
 * whose result is written into the state unless a later event cancels the job first. A derived
 * StateFlow exposes only the splash-ready flag, and a saved flag keeps an initial redirect from
 * being sent twice.
 */
package com.privomex.singleactivity.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privomex.singleactivity.ui.MainScreenState.OnboardingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lm.MainScreenBehaviour
import lm.ReadyResult
import orders.OrderFilter
import Xl.AutoSwitchingUseCase
import Hv.SavedStateDelegate

/**
 *
 * ### [MainViewModel]
 *
 * ### Single source of truth, the state & single point of dispatch for the
 * main screen & determines the greater (high - level)
 * app route flow.
 *
 *
 * @see MainScreenLogger
 *
 */
class MainViewModel(
    savedStateHandle: SavedStateHandle,
    private val mainScreenBehaviour: MainScreenBehaviour,
    private val mainScreenLogger: MainScreenLogger,
    private val autoSwitchingUseCase: AutoSwitchingUseCase
) : ViewModel() {

    // one shot event flows for navigation
    private val _navigationItemReselectedFlow = MutableSharedFlow<Unit>()
    /**
     * The underlying MutableSharedFlow has no replay and no buffer, so a reselection emitted while
     * nobody collects is dropped, and a late subscriber never sees earlier ones.
     */
    val navigationItemReselectedFlow = _navigationItemReselectedFlow.asSharedFlow()

    private val _onReloadRewardsFlow = DebouncedSharedFlow<Unit>(viewModelScope)
    val onReloadRewardsFlow = _onReloadRewardsFlow.asSharedFlow()

    /**
     * Channel() with no capacity is a rendezvous channel: send suspends until a collector
     * receives, so a key sent before the UI collects waits instead of being lost, and
     * receiveAsFlow hands each key to only one collector.
     */
    private val _event: Channel<StableIdKey> = Channel()
    val event = _event.receiveAsFlow()

    /**
     * Kept so a later InitializeAutoSwitch or OnSplashReady can cancel a run that is still in
     * progress.
     */
    private var autoSwitchJob :Job ?= null
    private fun initialiseAutoSwitch(){
        // Cancelling the previous run first means two runs cannot race to write their results into
        // the state.
        autoSwitchJob?.cancel()
        autoSwitchJob = viewModelScope.launch {
            val result = autoSwitchingUseCase.process()
            state.update { it.copy(autoSwitchState = it.autoSwitchState.copy(addressAutoSwitchingUseCaseResult = result)) }

        }
    }

    /**
     * An OpenOrder result becomes a Navigate key for that order's DETAILS screen with isInitial
     * false, so the once-only guard in onAction never blocks it.
     */
    private suspend fun onMainScreenReady(action: AppEvent.MainScreenReady) {
        when (val result = mainScreenBehaviour.process(isFirstTimeInApp = action.isFirstTimeRun)) {
            is ReadyResult.OpenOrder -> {
                _event.send(
                    StableIdKey.Navigate(
                        key = InitialState.Orders(
                            orderId = result.orderId,
                            ordersScreenType = OrderFilter.DETAILS,
                            isInitial = false
                        )
                    )
                )
            }
            ReadyResult.None -> Unit
        }
    }


    /**
     * Backed by the [SavedStateHandle] so that it survives process death.
     */

    private var hasInitialRedirectBeenPerformedAlready by SavedStateDelegate(
        savedStateHandle = savedStateHandle,
         defaultValue = false
    )

    /**
     * [state] is the single source of truth for the main screen.
     */
    val state = MutableStateFlow(MainScreenState())

    /**
     * Projects state onto its isSplashReady flag; Eagerly starts collecting at construction, so
     * the value is current before any UI collects, and StateFlow skips equal values, so changes to
     * other fields do not re-emit.
     */
    val isReadyState: StateFlow<Boolean> = ReadyStateFlow(source = state)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = state.value.isSplashReady
        )

    /**
     * Runs after the property initializers above it, so state and autoSwitchJob already exist when
     * initialiseAutoSwitch writes to them.
     */
    init {
        onAction(AppEvent.InitializeAutoSwitch)
    }
    private fun onToggleAbf(action: AppEvent.ToggleAbf) {
        state.update { oldState ->
            oldState.copy(
                abfState = oldState.abfState.copy(
                    isEnabled = action.isEnabled
                )
            )
        }
    }

    /**
     * For example, isVisible true with numberOfItems 3 yields Visible(3); when isVisible is false,
     * numberOfItems is ignored and the indicator is Gone.
     */
    private fun onToggleAbfIndicator(action: AppEvent.ToggleAbfIndicator) {
        state.update { oldState ->
            oldState.copy(
                abfState = oldState.abfState.copy(
                    abfIndicator = if (action.isVisible) AbfIndicator.Visible(
                        numberOfItems = action.numberOfItems
                    ) else AbfIndicator.Gone
                )
            )
        }
    }

    private fun onToggleAbfScreen(action: AppEvent.ToggleAbfScreen) {
        state.update { oldState ->
            oldState.copy(
                abfState = oldState.abfState.copy(
                    abfScreen = if (action.isVisible) AbfScreen.Visible else AbfScreen.Gone
                )
            )

        }
    }

    /**
     * Every event gets its own coroutine, so a Redirect suspended on the channel does not hold up
     * later events, and suspending branches may finish out of order.
     */
    fun onAction(action: AppEvent) {
        viewModelScope.launch {
            when (action) {
                AppEvent.NavigationItemReselected -> _navigationItemReselectedFlow.emit(Unit)
                is AppEvent.Redirect -> {
                    // An initial redirect goes through at most once per saved state: given two
                    // initial redirects, the first is sent and the second returns here.
                    // Non-initial redirects always pass.
                    if (action.redirect.isInitial && hasInitialRedirectBeenPerformedAlready) {
                        return@launch
                    }

                    if (action.redirect.isInitial) {
                        // The flag is set before send suspends, so a second initial redirect that
                        // arrives while the first is still waiting for a receiver is dropped.
                        hasInitialRedirectBeenPerformedAlready = true
                    }

                    _event.send(StableIdKey.Navigate(key = action.redirect))
                }

                is AppEvent.MainScreenReady -> onMainScreenReady(action = action)

                is AppEvent.OnDestinationChanged -> mainScreenLogger.logDestinationChanged(
                    previousDestination = action.previousRoute,
                    currentDestination = action.currentRoute,
                    launchCount = action.hashCode
                )

                is AppEvent.ActivityOpenedWithInvalidIntent -> mainScreenLogger.logInvalidIntent()

                is AppEvent.ToggleAbfScreen -> onToggleAbfScreen(action = action)

                is AppEvent.ToggleAbfIndicator -> onToggleAbfIndicator(action = action)

                is AppEvent.ToggleAbf -> onToggleAbf(action = action)

                AppEvent.ReloadRewards -> _onReloadRewardsFlow.emit(Unit)

                is AppEvent.OnSplashReady -> {
                    // Once the splash is ready, a pending auto-switch run is cancelled so its
                    // result no longer reaches the state.
                    autoSwitchJob?.cancel()
                    state.update {
                        // Null onboardingArgs leave onboarding InActive; otherwise the args are
                        // wrapped in Active for the screen to consume.
                        it.copy(
                            isSplashReady = true,
                            onboardingState = action.onboardingArgs?.let {args->
                                OnboardingState.Active(
                                    onboardingArgs =  args
                                )
                            }?: OnboardingState.InActive
                        )
                    }
                }

                AppEvent.InitializeAutoSwitch -> initialiseAutoSwitch()

                AppEvent.OnOnboardingReady -> {
                    // Resets onboarding after the screen reports it ready, so the Active args are
                    // not acted on again.
                    state.update {
                        it.copy(
                            onboardingState = OnboardingState.InActive
                        )

                    }
                }
            }
        }
    }


    /**
     * A cold flow that, for each collector, collects source and forwards only isSplashReady
     * through ReadyStateCollector.
     */
    private class ReadyStateFlow(private val source: Flow<MainScreenState>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            return source.collect(
                collector = ReadyStateCollector(collector)
            )
        }
    }

    private class ReadyStateCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<MainScreenState> {
        override suspend fun emit(value: MainScreenState) =
            collector.emit(value = value.isSplashReady)
    }
}
