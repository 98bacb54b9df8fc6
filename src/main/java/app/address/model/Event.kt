/*
 * A closed open-or-close signal, so a when over it needs no else branch.
 */
package app.address.model

sealed class Event {
    object Open : Event()
    object Close : Event()
}
