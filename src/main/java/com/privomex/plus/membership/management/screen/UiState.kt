package com.privomex.plus.membership.management.screen

import androidx.annotation.DrawableRes
import benefits.Benefit
import com.privomex.plus.membership.management.R
import text.LocalizedText

/** The Plus management screens' state: loading under the screen's title, then the membership. */
sealed class UiState {
    abstract val screenTitle: LocalizedText

    data class Loading(override val screenTitle: LocalizedText) : UiState()

    data class Membership(
        override val screenTitle: LocalizedText,
        val membershipId: String,
        val tierName: String,
        val description: String,
        val benefits: List<Benefit>,
        @DrawableRes val subscriptionStatusIcon: Int,
        val subscriptionTitle: String,
        val subscriptionSubtitle: String,
        val paymentMethodTitle: String?,
        val paymentMethodLabel: String,
        val paymentMethodNumber: String,
        val cardIconUrl: String?,
        val footerItems: List<FooterItem?>,
        val cancellationState: CancellationState,
        /** The help page that "Contact us" opens. */
        val helpLink: LocalizedText = LocalizedText.of(R.string.plus_management_help_url),
    ) : UiState() {

        /** A link under the membership: its icon tells what it opens. */
        data class FooterItem(@DrawableRes val iconResId: Int, val labelRes: String, val url: String)

        sealed interface CancellationState {
            data object Unavailable : CancellationState

            /** The texts of the cancellation request and of its confirmation. */
            data class Available(
                val title: String,
                val subtitle: String,
                val buttonLabel: String,
                val confirmationTitle: String,
                val description: String,
                val buttonText: String,
            ) : CancellationState
        }
    }
}

sealed class CancellationAction {
    data object Init : CancellationAction()
    data object Retry : CancellationAction()
    data object ConfirmCancellation : CancellationAction()
    data object ResetCancellationAttempts : CancellationAction()
}

sealed class CancellationEvent {
    data object Confirmed : CancellationEvent()
    /** [isRecurring] once the cancellation has failed too many times in a row. */
    data class Failed(val isRecurring: Boolean) : CancellationEvent()
    data object ExitEvent : CancellationEvent()
}
