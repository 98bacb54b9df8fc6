package aj

import com.renvalio.checkout.ageverification.AgeVerificationError

/** What happened in the ID verification. */
sealed class AgeVerificationLogAction {
    /** The verification ended with [error]. */
    data class ConsentFailedLogAction(val error: AgeVerificationError) : AgeVerificationLogAction()

    /** The ID-capture SDK is being prepared with the backend's token. */
    class SdkInitializationStarted : AgeVerificationLogAction() {
        override fun toString() = "SdkInitializationStarted"
    }
}
