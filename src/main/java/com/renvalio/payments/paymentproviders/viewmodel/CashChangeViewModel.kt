package com.renvalio.payments.paymentproviders.viewmodel

import androidx.lifecycle.ViewModel
import com.renvalio.payments.api.PaymentsRepository
import java.text.NumberFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paymentmodels.PaymentCashUiState
import paymentmodels.PaymentCashUiState.CashComposition
import selection.PaymentCardDetails

/**
 * The ways to pay the order in cash: the exact amount, or one of the next notes above it for which
 * the courier brings change. The customer's earlier choice ([paymentDetails]) starts selected.
 */
class CashChangeViewModel(
    paymentDetails: PaymentCardDetails?,
    repository: PaymentsRepository,
) : ViewModel() {

    fun interface Factory {
        fun create(paymentDetails: PaymentCardDetails?): CashChangeViewModel
    }

    private val amount = repository.orderAmount
    private val format: NumberFormat = repository.currencyFormat

    private val _cashCompositionsUiModel = MutableStateFlow<PaymentCashUiState?>(
        if (amount > 0) state(selectedValue = paymentDetails?.subType ?: PaymentCardDetails.EXACT_AMOUNT) else null,
    )
    val cashCompositionsUiModel: StateFlow<PaymentCashUiState?> = _cashCompositionsUiModel

    private fun state(selectedValue: String): PaymentCashUiState {
        // The first three notes that cover the amount and leave change.
        val notes = NOTES.filter { it > amount }.take(3)
        val compositions = listOf<CashComposition>(
            CashComposition.ExactAmount(format.format(amount), selected = selectedValue == PaymentCardDetails.EXACT_AMOUNT),
        ) + notes.map { note ->
            val value = note.toLong().toString()
            CashComposition.Plain(format.format(note), value, selected = selectedValue == value)
        }
        return PaymentCashUiState(compositions) { chosen -> _cashCompositionsUiModel.value = state(chosen.value()) }
    }

    private fun CashComposition.value(): String = when (this) {
        is CashComposition.ExactAmount -> PaymentCardDetails.EXACT_AMOUNT
        is CashComposition.Plain -> value
    }

    private companion object {
        val NOTES = listOf(5.0, 10.0, 20.0, 50.0, 100.0, 200.0)
    }
}

/** The cash detail sent with a cash payment for [composition]. */
fun cashDetailsOf(composition: CashComposition?): PaymentCardDetails? = when (composition) {
    null -> null
    is CashComposition.ExactAmount -> PaymentCardDetails("cash", PaymentCardDetails.EXACT_AMOUNT, null)
    is CashComposition.Plain -> PaymentCardDetails("cash", composition.value, null)
}
