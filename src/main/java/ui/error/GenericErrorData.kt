/*
 * Bundles an illustration resource id with title, message and button text.
 */
package ui.error

data class GenericErrorData(
    val illustration: Int,
    val title: String,
    val message: String,
    val button: String,
)
