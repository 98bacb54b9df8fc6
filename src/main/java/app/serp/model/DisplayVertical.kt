/*
 * Describes one vertical for display: typed id and title, selection, landing and hidden flags, its
 * sections, an optional hero image, and restaurant-to-auction ids.
 */
package app.serp.model

import app.restaurant.AuctionId
import app.restaurant.HeroImage
import app.restaurant.RestaurantId
import app.restaurant.VerticalSection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Immutable collections let copies be compared and shared without later change.
 */
data class DisplayVertical(
  val verticalId: DisplayVerticalId,
  val verticalTitle: DisplayVerticalTitle,
  val selected: Boolean,
  val sections: ImmutableList<VerticalSection>,
  val isLanding: Boolean,
  val isHidden: Boolean,
  val heroImageUrl: HeroImage?,
  val auctionPartners: ImmutableMap<RestaurantId, AuctionId>
)
