/*
 * ActionBase wrapping one AgeVerificationTrackingData value, compared by that value alone.
 */
package app.checkout.action

import ageverification.AgeVerificationTrackingData

data class GoToMitIdAgeVerification(
    val ageVerificationTrackingData: AgeVerificationTrackingData
) : ActionBase()
