/*
 * Chosen at launch: Select when the return-on-select extra is true, otherwise Browse.
 */
package app.address.model

sealed class SelectionMode {
    object Browse : SelectionMode()
    object Select : SelectionMode()
}
