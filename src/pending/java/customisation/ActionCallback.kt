/*
 * Callback receiving either a FeedbackAction or an error code with reason.
 */
package customisation

import customisationmodel.FeedbackAction

interface ActionCallback {
    fun onAction(action: FeedbackAction)
    fun onError(code: Int, reason: String)
}
