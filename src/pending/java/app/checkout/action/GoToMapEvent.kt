/*
 * ActionBase wrapping a single MapParams value from MapNavigation, compared structurally.
 */
package app.checkout.action

import map.MapNavigation.MapParams

data class GoToMapEvent(
    val mapParams: MapParams,
) : ActionBase()
