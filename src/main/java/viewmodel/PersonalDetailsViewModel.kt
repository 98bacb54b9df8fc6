/*
 * Turns the sign-in state stream into the personal details screen state. The current auth state is
 * the initial value, so the screen has data before the flow emits. Eagerly keeps collecting for
 * the view model's lifetime. Any state other than logged in shows Loading.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthRepository
import auth2.AuthState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import state.PersonalDetailsUiState

/**
 * The read-only personal details: the signed-in user's name and email from the sign-in's token.
 */
class PersonalDetailsViewModel(authRepository: AuthRepository) : ViewModel() {

    val uiState: StateFlow<PersonalDetailsUiState> = authRepository.getAuthStateFlow()
        .map(::toUiState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, toUiState(authRepository.getAuthState()))

    private fun toUiState(authState: AuthState): PersonalDetailsUiState {
        val details = (authState as? AuthState.LoggedIn)?.tokenUserDetails ?: return PersonalDetailsUiState.Loading
        // The first name falls back to the given name, and the surname is appended. For example,
        // "Ana" with no surname gives "Ana", and no names at all gives a blank string, which
        // becomes null.
        val name = listOfNotNull(details.userFirstName ?: details.userGivenName, details.userSurname)
            .joinToString(" ").ifBlank { null }
        return PersonalDetailsUiState.Loaded(
            PersonalDetailsUiState.PersonalDetails(name, details.userEmail, hideGoToWebsite = false),
        )
    }
}
