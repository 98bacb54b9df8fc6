/*
 * Maps OfferState subtypes to the progress bar that applies, using type tests on OfferStatus.
 */
package app.basket

fun OfferState.isFirstProgressBar(): Boolean = this is OfferState.OfferStatus.AvailableState

fun OfferState.isSecondProgressBar(): Boolean = this is OfferState.OfferStatus.QualifiedState

fun OfferState.isThirdProgressBar(): Boolean = this is OfferState.OfferStatus.StartState

/**
 * Needs both the QualifiedState type and its confetti flag; any other state gives false.
 */
fun OfferState.isSecondProgressBarComplete(): Boolean =
    this is OfferState.OfferStatus.QualifiedState && shouldShowConfettiAnimation
