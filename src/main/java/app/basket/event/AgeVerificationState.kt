/*
 * Three age verification states; only the showing state carries a nullable dialog flag.
 */
package app.basket.event

sealed interface AgeVerificationState {
    class NoAgeVerification : AgeVerificationState
    class HideAgeVerification : AgeVerificationState

    class ShowAgeVerification(
        private val shouldDisplayAgeVerificationDialog: Boolean?
    ) : AgeVerificationState
}
