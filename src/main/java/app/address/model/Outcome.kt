/*
 * A success-or-failure marker with no payload; both cases are singleton objects.
 */
package app.address.model

sealed class Outcome {
    object SuccessOutcome : Outcome()
    object FailureOutcome : Outcome()
}
