/*
 * Lists the failures a basket request can end in, as one sealed type callers match on, plus the
 * data of a basket fee line.
 */
package basketdata

import app.location2.GroupMode

/** Why a basket request failed. */
sealed class BasketError {
    /**
     * BasketRepository yields this for an HTTP refusal that neither its status nor the server's
     * error code maps to a more specific case.
     */
    data class BasketErrorHttp(val statusCode: Int) : BasketError()
    data object BasketErrorConnection : BasketError()
    /**
     * BasketRepository yields this for a 404 and also when no basket id is cached.
     */
    data object BasketErrorNotFound : BasketError()
    /**
     * BasketRepository yields this for any runtime exception that is not HTTP or cancellation.
     */
    data object BasketErrorUnknown : BasketError()
    data object BasketErrorItemUnavailable : BasketError()
    data object BasketErrorLocation : BasketError()
    data object BasketErrorServiceType : BasketError()
    /**
     * BasketRepository yields this for status 409.
     */
    data object BasketErrorRefreshRequired : BasketError()
    data object BasketErrorParticipant : BasketError()
    data object BasketErrorCancelled : BasketError()
    data object BasketErrorDismissed : BasketError()
    data object BasketErrorSuppressed : BasketError()
    data class BasketErrorBasketMode(val basketMode: GroupMode) : BasketError()
    data object BasketErrorInitiator : BasketError()
    /**
     * The name comes from the server's error body and is "" when the body gives none.
     */
    data class BasketErrorItem(val itemName: String) : BasketError()
    data class BasketErrorQuantityRestricted(val groupIds: List<String>) : BasketError()
    data object BasketErrorNoMessage : BasketError()
    data object BasketErrorParticipantRemoved : BasketError()
}

/** A fee line of the basket (service, bag, small order, deposit...), named by its [type]. */
data class BasketAdjustment(
    val name: String,
    val type: String,
    val adjustmentValue: Double,
    val description: String,
)
