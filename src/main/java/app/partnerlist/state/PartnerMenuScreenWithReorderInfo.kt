/*
 * A slimmer Screen that carries only the partner's unique name, coordinates and delivery area,
 * built by createPartnerMenuScreenWithReorderInfo from a matched partner.
 */
package app.partnerlist.state

import app.restaurant.Latitude
import app.restaurant.Longitude
import app.restaurant.PartnerUniqueName
import app.restaurant.DeliveryArea
import app.util.Optional

data class PartnerMenuScreenWithReorderInfo(
    val partnerUniqueName: PartnerUniqueName,
    val partnerLatitude: Optional<Latitude>,
    val partnerLongitude: Optional<Longitude>,
    val partnerDeliveryArea: Optional<DeliveryArea>,
) : Screen
