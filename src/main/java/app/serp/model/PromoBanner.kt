package app.serp.model

import app.restaurant.BannerAction
import app.restaurant.BannerModal
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType

/**
 * Base properties are open so each subclass re-declares them in its own constructor order; a when
 * over PromoBanner covers both kinds.
 */
sealed class PromoBanner(
  open val id: String,
  open val title: String,
  open val bannerBackground: BannerBackground,
  open val message: String?,
  open val imageUrl: String?,
  open val type: BannerType
) {
  /** The banner's id, under the name the search view model matches banners by. */
  val bannerId: String get() = id

  /**
   * Navigation goes through a deeplink string, and cardCtaText may be absent.
   */
  data class BrazeBanner(
    override val id: String,
    override val title: String,
    override val message: String?,
    override val imageUrl: String?,
    override val bannerBackground: BannerBackground,
    override val type: BannerType,
    val deeplink: String,
    val cardCtaText: String?,
    val modal: BannerModal?
  ) : PromoBanner(id, title, bannerBackground, message, imageUrl, type) {
    /** The marketing card's id and kind, as the view model reports a tap on it. */
    val cardId: String get() = id
    val bannerType: BannerType get() = type
  }

  /** A banner from the marketing SDK's cards, under the name the view model's tap handler takes. */
  typealias BrazeCard = BrazeBanner

  /**
   * imageUrl is non-null here, narrowing the base String? type.
   */
  data class SduiBanner(
    override val id: String,
    val source: String,
    override val type: BannerType,
    override val title: String,
    override val message: String?,
    override val bannerBackground: BannerBackground,
    override val imageUrl: String,
    val primaryAction: BannerAction,
    val modal: BannerModal?
  ) : PromoBanner(id, title, bannerBackground, message, imageUrl, type)
}
