package basketerrors

import basketdata.BasketError

/** Decides which basket errors mean the basket held on screen is gone. */
class BasketErrorDelegate {
    fun shouldClearBasket(error: BasketError): Boolean = when (error) {
        BasketError.BasketErrorNotFound,
        BasketError.BasketErrorCancelled,
        BasketError.BasketErrorParticipantRemoved -> true
        else -> false
    }
}
