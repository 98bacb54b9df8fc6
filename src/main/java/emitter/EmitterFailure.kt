/*
 * Failure reasons for emitting; a full buffer logs TRACKER_STORAGE_FULL.
 */
package emitter

enum class EmitterFailure {
    REJECTED_BY_COLLECTOR,
    TRACKER_STORAGE_FULL,
    HTTP_CONNECTION_FAILURE,
    EMITTER_REQUEST_FAILURE
}
