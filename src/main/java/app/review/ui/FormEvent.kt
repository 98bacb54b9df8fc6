/*
 * Defines three form event kinds; no behavior is attached here.
 */
package app.review.ui

enum class FormEvent {

    ORDER,
    USER_INTERACTION,
    IN_PROGRESS_STATE
}
