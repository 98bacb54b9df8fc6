package dj

/** Where the backend's check of the captured ID stands. */
enum class IdStatus {
    NoResult,
    Completed,
    Failed,
}
