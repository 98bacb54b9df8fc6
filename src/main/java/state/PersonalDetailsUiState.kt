package state

/** The personal details screen: loading, or the signed-in user's details. */
sealed interface PersonalDetailsUiState {
    data object Loading : PersonalDetailsUiState

    data class Loaded(val data: PersonalDetails) : PersonalDetailsUiState

    /** [hideGoToWebsite]: the account has no details to manage on the website. */
    data class PersonalDetails(val name: String?, val email: String, val hideGoToWebsite: Boolean)
}
