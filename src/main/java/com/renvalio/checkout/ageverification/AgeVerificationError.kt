package com.renvalio.checkout.ageverification

/** Why the ID verification ended without a pass. */
sealed class AgeVerificationError {
    /** The ID shows the customer is under age. */
    data object UnderAgeError : AgeVerificationError()

    /** The SDK could not be prepared. */
    data object SDKInitializationFailed : AgeVerificationError()

    /** The SDK could not capture the ID. */
    data object SDKImageCaptureFailed : AgeVerificationError()

    /** The SDK's capture screen failed. */
    data object SDKUiError : AgeVerificationError()

    /** The backend could not be asked to check the ID. */
    data object IdVerificationRequestFailed : AgeVerificationError()
}
