/*
 * Loads the customer's saved exclusions when the view model is created. It then builds one group
 * per product, each with a show option and a hide option. Selections edit that content, Submit
 * opens the confirmation sheet, and Confirm sends the choice. The server's answer rebuilds the
 * page. Everything lives in one state flow: Loading carries the previous content, Content holds
 * the page, and Error carries the action that retries. The services come from the application's
 * component, so the application must be a JEApplication.
 */
package viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privomex.exclusions.R
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.account
import livedata.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.ExclusionContentState
import model.ExclusionGroup
import model.ExclusionOption
import model.ExclusionProduct
import model.SelfExclusionAction
import model.SelfExclusionUiState

/**
 * The self-exclusion page: loads which products the signed-in customer excluded, keeps the
 * selection, confirms it in a sheet and sends it to the server.
 */
class SelfExclusionViewModel(application: Application) : AndroidViewModel(application) {

    private val component = (application as JEApplication).generatedComponent() as JEApplicationComponent
    private val service = component.account.exclusionsService
    private val authRepository = component.account.authRepository

    /** The brand named in the confirmation sheet. */
    val brandNameResourceString: StateFlow<Int> = MutableStateFlow(R.string.app_name).asStateFlow()

    /**
     * Nothing has been loaded when the view model is created, so Loading starts without content.
     */
    private val state = MutableStateFlow<SelfExclusionUiState>(SelfExclusionUiState.Loading(null))
    val displayState: StateFlow<SelfExclusionUiState> = state.asStateFlow()

    /** The selection last sent to the server, kept so that a failed save can be sent again. */
    private var unsaved: ExclusionContentState? = null

    private val navigation = MutableLiveData<Event<String>>()
    /** Pages to open in the browser (the privacy policy). */
    val navigationEvents: LiveData<Event<String>> = navigation

    init {
        load()
    }

    /**
     * ProductSelected only touches the group whose key is the chosen type. In that group, the
     * option whose excluded flag matches the tapped item is selected and the other is deselected.
     */
    fun dispatch(action: SelfExclusionAction) {
        when (action) {
            is SelfExclusionAction.OpenProduct -> runCatching {
                action.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            }
            is SelfExclusionAction.ProductSelected -> update { content ->
                content.copy(groups = content.groups.map { group ->
                    if (group.key != action.type) group
                    else group.copy(options = group.options.map { it.copy(value = it.excluded == action.item.excluded) })
                })
            }
            SelfExclusionAction.Reload -> load()
            SelfExclusionAction.Submit -> update { it.copy(showsSheet = true) }
            SelfExclusionAction.Cancelled -> update { it.copy(showsSheet = false) }
            // Posts the privacy policy link as a navigation event to be opened in the browser.
            SelfExclusionAction.Stop -> navigation.value = Event(getApplication<Application>().getString(R.string.onboarding_privacy_url))
            SelfExclusionAction.Confirm -> save()
        }
    }

    /**
     * Loading keeps the earlier content, so edits and saves still work during a reload. Error
     * keeps none.
     */
    private fun content(): ExclusionContentState? = when (val current = state.value) {
        is SelfExclusionUiState.Content -> current.content
        is SelfExclusionUiState.Loading -> current.content
        is SelfExclusionUiState.Error -> null
    }

    private fun update(change: (ExclusionContentState) -> ExclusionContentState) {
        // With no content, the change is dropped. Otherwise the result is always Content, even
        // while a load is running.
        val content = content() ?: return
        state.value = SelfExclusionUiState.Content(change(content))
    }

    private fun load() {
        state.value = SelfExclusionUiState.Loading(content())
        viewModelScope.launch {
            // A failed load shows the error with Reload as its retry.
            state.value = runCatching { service.getExclusions(authorization()) }
                .fold({ saved -> SelfExclusionUiState.Content(contentOf(saved)) }, { SelfExclusionUiState.Error(SelfExclusionAction.Reload) })
        }
    }

    private fun save() {
        // From the Error state, content() is null, so the selection stored by the last save is
        // sent again. That is how Confirm retries a failed save. With neither, nothing happens.
        val content = content() ?: unsaved ?: return
        unsaved = content
        // Closes the sheet and shows the loading flag while the save runs.
        state.value = SelfExclusionUiState.Content(content.copy(isLoading = true, showsSheet = false))
        viewModelScope.launch {
            // The selection is sent keyed by each key's key string. A failure shows the error with
            // Confirm as its retry.
            state.value = runCatching { service.setExclusions(authorization(), content.selected.mapKeys { it.key.key }) }
                .fold({ saved -> SelfExclusionUiState.Content(contentOf(saved)) }, { SelfExclusionUiState.Error(SelfExclusionAction.Confirm) })
        }
    }

    /**
     * Without a token, the header is "Bearer " with nothing after it.
     */
    private suspend fun authorization(): String = "Bearer ${authRepository.getAuthToken().orEmpty()}"

    /** The page for what the server holds: each product's choices with the saved one selected. */
    private fun contentOf(saved: Map<String, Boolean>): ExclusionContentState {
        val app = getApplication<Application>()
        // A product missing from the server's answer counts as not excluded.
        val savedByProduct = ExclusionProduct.entries.associateWith { saved[it.key] ?: false }
        val groups = ExclusionProduct.entries.map { product ->
            val name = app.getString(if (product == ExclusionProduct.ALCOHOL) R.string.exclusions_alcohol else R.string.exclusions_tobacco)
            ExclusionGroup(
                key = product,
                title = name,
                subtitle = app.getString(R.string.exclusions_group_subtitle, name),
                options = listOf(false, true).map { excluded ->
                    ExclusionOption(
                        product = product,
                        excluded = excluded,
                        label = app.getString(if (excluded) R.string.exclusions_option_hide else R.string.exclusions_option_show, name),
                        description = null,
                        value = savedByProduct.getValue(product) == excluded,
                    )
                },
            )
        }
        return ExclusionContentState(groups = groups, saved = savedByProduct)
    }
}
