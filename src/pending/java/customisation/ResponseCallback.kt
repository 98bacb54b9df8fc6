/*
 * Callback receiving PieTokens, an IconModel and DealGroups keyed by string, or an error code with
 * reason.
 */
package customisation

import customisationmodel.DealGroup
import customisationmodel.IconModel
import customisationmodel.PieTokens

interface ResponseCallback {
    fun onResponse(displayData: PieTokens, responseType: IconModel, modals: Map<String, DealGroup>)
    fun onError(code: Int, reason: String)
}
