/*
 * Pairs a vertical identifier with its position as an impression record.
 */
package tracking

import app.restaurant.VerticalId
import app.restaurant.VerticalPosition

data class VerticalImpression(val verticalId: VerticalId, val verticalPosition: VerticalPosition)
