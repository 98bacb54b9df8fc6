/*
 * Builds the substitutions screen state through the factory, passing in this class's handlers for
 * basket-level changes, item-level changes and confirmation. Item-level edits overwrite the
 * matching entry in the state's item list in place. Confirming hands the current basket preference
 * and items to the use case and sends the returned BasketChanges to the params callback on
 * viewModelScope. A Boolean flag held in SavedStateHandle makes an instance that finds it already
 * set report NoChange.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import changes.BasketChanges
import com.renvalio.menu.domain.ConfirmBasketSubstitutionsUseCase
import com.renvalio.menu.model.SubstitutionPreference
import com.renvalio.menu.ui.basketpage.basketsubstitutions.BasketSubstitutionsUiModelFactory
import com.renvalio.menu.ui.basketpage.basketsubstitutions.BasketSubstitutionsUiState
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution as ItemSubstitutionPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BasketSubstitutionsViewModel(
    private val basketSubstitutionsUiModelFactory: BasketSubstitutionsUiModelFactory,
    private val confirmBasketSubstitutionsUseCase: ConfirmBasketSubstitutionsUseCase,
    private val basketSubstitutionsParams: BasketSubstitutionsParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Built during construction, so the factory receives bound references to this instance's
     * handlers before the init block runs.
     */
    private var _uiModel = MutableStateFlow(initialiseUiModel())

    val uiModel: StateFlow<BasketSubstitutionsUiState> = _uiModel

    private var savedStateBehaviour by SavedStateBooleanDelegate(savedStateHandle, false)

    /**
     * Runs after the property initialisers above, so the saved-state delegate already exists when
     * it is read.
     */
    init {
        handleSavedStateBehaviour()
    }

    private fun basketLevelSubstitutionPreferenceChange(substitutionPreference: SubstitutionPreference) {
        _uiModel.value.onBasketLevelChange(substitutionPreference)
    }

    private fun handleSavedStateBehaviour() {
        // The flag defaults to false. The first run sets it and returns without reporting. A run
        // that reads true reports NoChange and leaves the flag unchanged.
        if (savedStateBehaviour) {
            viewModelScope.launch {
                // Restored from saved state: report that no substitution changes are pending
                basketSubstitutionsParams.updateSubstitutionChanges(BasketChanges.NoChange)
            }
            return
        }
        savedStateBehaviour = true
    }

    private fun initialiseUiModel() = basketSubstitutionsUiModelFactory.create(
        basketSubstitutionsParams,
        ::basketLevelSubstitutionPreferenceChange,
        ::itemLevelSubstitutionPreferenceChange,
        ::onConfirmSubstitutions,
    )

    private fun itemLevelSubstitutionPreferenceChange(
        basketProductId: String,
        itemLevelSubstitutionPreference: ItemSubstitutionPreference,
    ) {
        // The id must match an item. Otherwise indexOfFirst returns -1 and the indexed access
        // below throws.
        val position = _uiModel.value.items().indexOfFirst {
            it.productId() == basketProductId
        }
        // Writes into the existing list rather than assigning a new value, so the StateFlow does
        // not emit for this change.
        _uiModel.value.items()[position] = _uiModel.value.items()[position].copy(
            substitution = itemLevelSubstitutionPreference
        )
    }

    private fun onConfirmSubstitutions() {
        // The use case runs synchronously on the calling thread. Only the callback below is
        // dispatched, and it does not run if viewModelScope is already cancelled.
        val changes = confirmBasketSubstitutionsUseCase.execute(
            ConfirmBasketSubstitutionsUseCase.Params(
                basketSubstitutionsParams,
                _uiModel.value.basketLevelPreference(),
                _uiModel.value.items(),
            )
        )
        viewModelScope.launch {
            basketSubstitutionsParams.updateSubstitutionChanges(changes)
        }
    }

    /**
     * Replaces the whole state with a fresh factory build from the original params, with the
     * handlers rebound to this instance.
     */
    fun updateUiModel() {
        _uiModel.value = initialiseUiModel()
    }

    interface Factory {
        fun create(
            params: BasketSubstitutionsParams,
        ): BasketSubstitutionsViewModel
    }
}
