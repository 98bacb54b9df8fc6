package app.checkout.errors

import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState

/**
 * The age verification still to be done for the customer details: their verification state while
 * the check is shown and not completed, otherwise none.
 */
class AgeVerificationResolver {
    fun resolve(uiState: CustomerDetailsUiState): AgeVerificationState {
        val ageVerification = uiState.ageVerification
        return if (ageVerification != null && ageVerification.showCheck && !ageVerification.isCompleted) {
            uiState.ageVerificationState
        } else {
            AgeVerificationState()
        }
    }
}
