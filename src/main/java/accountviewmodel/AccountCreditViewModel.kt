package accountviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import vouchers.VouchersService

/** The customer's account credit: the sum of the account-credit vouchers in their wallet on the server. */
class AccountCreditViewModel(private val vouchersService: VouchersService) : ViewModel() {

    sealed interface CreditState {
        data object Loading : CreditState
        data class Loaded(val amount: Double) : CreditState
        data object Error : CreditState
    }

    private val _credit = MutableLiveData<CreditState>()
    val credit: LiveData<CreditState> = _credit

    init {
        loadCredit()
    }

    fun loadCredit() {
        _credit.value = CreditState.Loading
        viewModelScope.launch {
            _credit.value = runCatching { vouchersService.getWallet().data.filter { it.usage.type == ACCOUNT_CREDIT }.sumOf { it.amount } }
                .fold({ CreditState.Loaded(it) }, { CreditState.Error })
        }
    }

    private companion object {
        /** The usage type of the wallet's vouchers that are account credit. */
        const val ACCOUNT_CREDIT = "account-credit"
    }
}
