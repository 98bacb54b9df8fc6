/*
 * Listener told of loaded DebouncedActions, or of a failure without details.
 */
package customisation

import customisationmodel.DebouncedActions

interface CustomisationListener {
    fun onCustomisationLoaded(customisation: DebouncedActions)
    fun onCustomisationError()
}
