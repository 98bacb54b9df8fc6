/*
 * Categories for ErrorDetails: serialization failures, and everything else as OTHER.
 */
package tracking

enum class ErrorType {
    SERIALIZATION,
    OTHER
}
