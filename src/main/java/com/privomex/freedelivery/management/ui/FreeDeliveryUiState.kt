package com.privomex.freedelivery.management.ui

import java.time.LocalDateTime

/**
 * The free-delivery pass screen: [title] is the pass's name (the toolbar's title), [subtitle] the
 * address of the pass's terms page, [content] the membership shown and [cancellation] what the
 * cancellation sheet shows.
 */
data class FreeDeliveryUiState(
    val title: String,
    val subtitle: String = "",
    val content: ManagementUiState = ManagementUiState.Loading,
    val cancellation: CancellationUiState = CancellationUiState.Inactive,
    val reason: String? = null,
)

/** The membership as the screen shows it. */
sealed interface ManagementUiState {
    data object Loading : ManagementUiState

    /** A held pass: [name] is the pass's name, [date] its end, [price] in minor units. */
    data class ActiveState(
        val name: String,
        val startDate: LocalDateTime,
        val date: LocalDateTime,
        val price: Int,
        val cancellationAllowed: Boolean,
    ) : ManagementUiState

    /** No pass held: [date] is when the customer asked to cancel, if they did. */
    data class InactiveState(val date: LocalDateTime?) : ManagementUiState

    /** The pass on sale, for [durationDays] days on orders from [minimumAmount] (minor units). */
    data class PurchasableState(val durationDays: Long, val minimumAmount: Int?, val purchaseFailed: Boolean = false) : ManagementUiState

    /** The membership could not be loaded; [noInternet] when the device is offline. */
    data class ErrorState(val noInternet: Boolean) : ManagementUiState
}

/** What the cancellation sheet shows: only a held pass can be cancelled. */
sealed interface CancellationUiState {
    data object Inactive : CancellationUiState

    class Active(private val name: String, private val start: LocalDateTime, private val end: LocalDateTime) : CancellationUiState {
        fun passName() = name
        fun startDate() = start
        fun endDate() = end
    }
}

/** Where the cancellation sheet stands. */
enum class FreeDeliveryScreenState {
    Closed,
    Opened,
    Cancelling,
    UnsuccessfulCancelling,
    UnsuccessfulCancellingMaxAttempts,
    SuccessfulCancelling,
}

sealed interface FreeDeliveryUiAction {
    /** The screen is shown: load the membership. */
    data object Init : FreeDeliveryUiAction

    /** The main button: buy the pass on sale, or open the cancellation sheet of a held one. */
    data object Primary : FreeDeliveryUiAction

    /** The sheet's button: cancel the pass. */
    data object Secondary : FreeDeliveryUiAction

    /** Help with the pass. */
    data object Tertiary : FreeDeliveryUiAction

    /** Reload after an error. */
    data object Quaternary : FreeDeliveryUiAction

    /** The reason the customer gives for cancelling. */
    data class SelectReason(val reason: String) : FreeDeliveryUiAction
}

sealed interface FreeDeliveryUiEvent {
    data class ScreenChanged(val state: FreeDeliveryScreenState) : FreeDeliveryUiEvent
    data class Navigate(val destination: app.routing.AppLanguage) : FreeDeliveryUiEvent
}
