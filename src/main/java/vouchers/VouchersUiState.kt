package vouchers

import auth2.AuthState
import text.LocalizedText

/**
 * The vouchers screen's state: the account credit card, who is signed in and the code redemption.
 */
data class RestaurantsPayload(
    val accountCredit: AccountCreditState,
    val authState: AuthState,
    val redemptionState: RedemptionUiState,
)

sealed class AccountCreditState {
    object Loading : AccountCreditState()

    /** [balance] is formatted in the wallet's currency. */
    data class Loaded(val balance: String) : AccountCreditState()

    data class Error(val error: ErrorType) : AccountCreditState()
}

enum class ErrorType { Generic, Connection }

sealed class RedemptionUiState {
    object Idle : RedemptionUiState()

    object Redeeming : RedemptionUiState()

    /** [currency] is the credited amount, formatted in its currency. */
    data class Success(val currency: String) : RedemptionUiState()

    data class Failure(val message: LocalizedText) : RedemptionUiState()
}
