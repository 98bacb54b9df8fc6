/*
 * Keeps one view state made of the account credit, the sign-in state and the redemption state.
 * Creation starts following the sign-in stream and loads the balance. Balance loads and
 * redemptions run in a session job under viewModelScope. logOut cancels that job and replaces it,
 * so later calls still run. A successful redemption loads the balance again.
 */
package vouchers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthRepository
import auth2.AuthState
import destinations.LoginDestination
import java.io.IOException
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import navigation.Navigator
import text.LocalizedText

/**
 * The vouchers screen: the account credit held in the customer's voucher wallet, and the
 * redemption of a voucher code into it. Only a signed-in customer may redeem.
 */
class AllCategoriesViewModel(
    private val vouchersService: VouchersService,
    private val authRepository: AuthRepository,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Starts from the current sign-in state until the stream emits.
     */
    private val _viewState = MutableStateFlow(
        RestaurantsPayload(AccountCreditState.Loading, authRepository.getAuthState(), RedemptionUiState.Idle),
    )
    val viewState: StateFlow<RestaurantsPayload> = _viewState.asStateFlow()

    /**
     * A child of viewModelScope's job, so clearing the view model cancels it. Being a supervisor,
     * one failed child does not cancel the others.
     */
    private var session: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    init {
        viewModelScope.launch {
            authRepository.getAuthStateFlow().collect { auth -> _viewState.update { it.copy(authState = auth) } }
        }
        getAccountBalance()
    }

    fun getAccountBalance() {
        _viewState.update { it.copy(accountCredit = AccountCreditState.Loading) }
        viewModelScope.launch(session) {
            val credit = try {
                // Only account-credit entries are summed, in the first entry's currency, or GBP
                // when there are none. For example, entries of 5.0 and 2.5 give the formatted 7.5
                // in the device locale.
                val wallet = vouchersService.getWallet().data.filter { it.usage.type == ACCOUNT_CREDIT }
                val currency = wallet.firstOrNull()?.currencyCode ?: DEFAULT_CURRENCY
                AccountCreditState.Loaded(format(wallet.sumOf { it.amount }, currency))
            } catch (e: IOException) {
                AccountCreditState.Error(ErrorType.Connection)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AccountCreditState.Error(ErrorType.Generic)
            }
            _viewState.update { it.copy(accountCredit = credit) }
        }
    }

    fun onRedeemClick(redeemCode: String) {
        val code = redeemCode.trim()
        // Needs a signed-in customer and a code that is not blank after trimming. A code of "  "
        // does nothing.
        if (_viewState.value.authState !is AuthState.LoggedIn || code.isEmpty()) return
        _viewState.update { it.copy(redemptionState = RedemptionUiState.Redeeming) }
        viewModelScope.launch(session) {
            val redemption = try {
                val response = vouchersService.redeem(VouchersService.RedeemRequest(code))
                val voucher = response.body()
                // A success with a body shows the amount. 404 means the code is invalid and 409
                // means it was already used. Anything else, including a success without a body,
                // shows the generic error.
                when {
                    response.isSuccessful && voucher != null -> RedemptionUiState.Success(format(voucher.amount, voucher.currencyCode))
                    response.code() == 404 -> RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_redeem_code_invalid_text))
                    response.code() == 409 -> RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_redeem_code_used_text))
                    else -> RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_error_view_subtitle_text))
                }
            } catch (e: IOException) {
                RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_error_connection_subtitle_text))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RedemptionUiState.Failure(LocalizedText.of(R.string.vouchers_error_view_subtitle_text))
            }
            _viewState.update { it.copy(redemptionState = redemption) }
            // A redeemed voucher changes the credit, so the balance is loaded again.
            if (redemption is RedemptionUiState.Success) getAccountBalance()
        }
    }

    fun onErrorButtonClick() = getAccountBalance()

    /** Clearing the code clears a failure shown under it. */
    fun onTrailingIconClick() = resetRedemptionUiState()

    fun onSuccessToastShown() = resetRedemptionUiState()

    fun resetRedemptionUiState() {
        _viewState.update { it.copy(redemptionState = RedemptionUiState.Idle) }
    }

    fun onLogInButtonClick(context: Context) = navigator.navigate(context, LoginDestination())

    fun onCreateAccountButtonClick(context: Context) = navigator.navigate(context, LoginDestination(createAccount = true))

    /**
     * Leaves the signed-in screen: the redemption in progress and the shown credit are dropped, so
     * nothing of this customer stays on screen when another one signs in.
     */
    fun logOut() {
        // The state goes back to Loading, and nothing is loaded again here.
        session.cancel()
        session = SupervisorJob(viewModelScope.coroutineContext[Job])
        _viewState.update { it.copy(accountCredit = AccountCreditState.Loading, redemptionState = RedemptionUiState.Idle) }
    }

    /**
     * Formats in the device's locale. An unknown currency code throws, and the callers above
     * report that as the generic error.
     */
    private fun format(amount: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(amount)

    private companion object {
        const val ACCOUNT_CREDIT = "account-credit"
        const val DEFAULT_CURRENCY = "GBP"
    }
}
