package app.partnerlist.state

import app.restaurant.BannerPosition
import optional.Optional

/**
 * A promotion banner of the search results (a content card), with the modal it may open: what
 * `toPromoBanner` and `toModalBanner` build from a display banner.
 */
data class PromoBanner(
    val id: Id,
    val status: Status,
    val title: Title,
    val headline: Optional<Headline>,
    val subtitle: Optional<ImageUrl>,
    val theme: Theme,
    val actionEvent: Url,
    val position: Int,
    val bannerModal: Optional<Modal>,
    val actionText: Optional<Text>,
    val cardCtaText: Optional<Text>,
    val type: Type,
) {
    data class Id(val value: String)
    data class Title(val value: String)
    data class Headline(val value: String)
    data class ImageUrl(val url: String)
    data class Url(val url: String)
    data class Text(val text: String)
    data class Deeplink(val value: String)
    data class PromoBannerPosition(val position: Int)
    typealias PromoBannerId = Id
    typealias PromoBannerType = Type

    enum class Status { Success }

    enum class Type { PASTEL, BANNER_SLIM_INFO, BANNER_SLIM_BOLD, BANNER_SLIM_CTA, PROMO_UNDEFINED }

    enum class Theme { White, Mozzarella, Charcoal, Turmeric, Aubergine, Cupcake, Berry, Orange, Latte, Prime, JetPlus }

    /** The modal a banner opens: its text, image, and the events of its two buttons. */
    data class Modal(
        val id: Id,
        val type: Type,
        val bannerPosition: BannerPosition,
        val title: Title,
        val message: Optional<Message>,
        val imageUrl: Optional<ImageUrl>,
        val actionText: Optional<Text>,
        val actionEvent: Optional<Url>,
        val primaryButton: Optional<PrimaryButton>,
        val secondaryActionEvent: Optional<Url>,
        val secondaryButton: Optional<SecondaryButton>,
    ) {
        data class Message(val text: String)
        data class PrimaryButton(val text: String)
        data class SecondaryButton(val text: String)
    }
}
