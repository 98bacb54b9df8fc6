/*
 * Converts a DisplayPromoBanner into the PromoBanner model, including an optional modal, by
 * mapping each field through small helpers. Nullable source fields are wrapped with toOptional and
 * then mapped, so a missing message, image URL, modal or CTA text becomes an empty Optional.
 * Banner type and background are translated by exhaustive when blocks. The banner's list position
 * is carried into both the banner and its modal.
 */
package app.promo.banner

import app.restaurant.ActionTarget
import app.restaurant.ActionText
import app.restaurant.BannerImageUrl
import app.restaurant.BannerModal
import app.restaurant.BannerPosition
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import app.serp.model.BannerBackground
import displaybanner.DisplayBanner.DisplayPromoBanner
import optional.Optional
import optionals.Optionals
import optionals.Optionals.flatMap
import optionals.Optionals.map
import optionals.Optionals.toOptional
import promobanner.PromoBanner

/**
 * Status is always Success and actionText is always empty. The deeplink becomes actionEvent
 * directly. The subtitle field receives imageUrl wrapped as an ImageUrl.
 */
fun toPromoBanner(
    displayPromoBanner: DisplayPromoBanner,
    position: Int
): PromoBanner = PromoBanner(
    id = PromoBanner.Id(displayPromoBanner.bannerId),
    status = PromoBanner.Status.Success,
    title = PromoBanner.Title(displayPromoBanner.title),
    headline = displayPromoBanner.message.toOptional().map(::toHeadline),
    subtitle = displayPromoBanner.imageUrl.toOptional().map(::toSubtitle),
    theme = toBannerTheme(displayPromoBanner.bannerBackground),
    actionEvent = PromoBanner.Url(displayPromoBanner.deeplink),
    position = position,
    bannerModal = displayPromoBanner.modal.toOptional().map {
        // The modal reuses the banner's id, type and position, so both share one identity.
        toModalBannerFromPromo(
            displayPromoBanner, position, it
        )
    },
    actionText = Optionals.empty(),
    cardCtaText = displayPromoBanner.cardCtaText.toOptional().map(::toBannerText),
    type = toBannerType(displayPromoBanner.type),
)

/**
 * This is an exhaustive when with no else, so adding a BannerType constant stops compilation until
 * it is mapped. UNKNOWN maps to PROMO_UNDEFINED, and SLIM_CTA maps to BANNER_SLIM_CTA.
 */
fun toBannerType(type: BannerType): PromoBanner.Type {
    return when (type) {
        BannerType.PASTEL -> PromoBanner.Type.PASTEL
        BannerType.SLIM_INFO -> PromoBanner.Type.BANNER_SLIM_INFO
        BannerType.SLIM_BOLD -> PromoBanner.Type.BANNER_SLIM_BOLD
        BannerType.SLIM_CTA -> PromoBanner.Type.BANNER_SLIM_CTA
        BannerType.UNKNOWN -> PromoBanner.Type.PROMO_UNDEFINED
    }
}

private fun toHeadline(it: String) = PromoBanner.Headline(it)
private fun toSubtitle(it: String) = PromoBanner.ImageUrl(it)
/**
 * Only reorders arguments, since toModalBanner takes the modal before the position.
 */
private fun toModalBannerFromPromo(
    displayPromoBanner: DisplayPromoBanner, position: Int, modal: BannerModal
) = toModalBanner(displayPromoBanner, modal, position)

fun toModalBanner(
    displayPromoBanner: DisplayPromoBanner,
    modal: BannerModal,
    position: Int
): PromoBanner.Modal {
    // Message is always present, while imageUrl and both actions stay optional. A button appears
    // only when its action and that action's text both exist, and its event only when the target
    // is a Url. So a button can have text but no event.
    return PromoBanner.Modal(
        id = PromoBanner.Id(displayPromoBanner.bannerId),
        type = toBannerType(displayPromoBanner.type),
        bannerPosition = BannerPosition(position),
        title = PromoBanner.Title(modal.title.text),
        message = Optionals.of(PromoBanner.Modal.Message(modal.message.text)),
        imageUrl = modal.imageUrl.map(::toModalTitle),
        actionText = Optionals.empty(),
        actionEvent = modal.primaryAction.flatMap { toActionEvents(it.target) },
        primaryButton = modal.primaryAction.flatMap { it.text }.map { it.toModalPrimaryButton() },
        secondaryActionEvent = modal.secondaryAction.flatMap { toActionEvents(it.target) },
        secondaryButton = modal.secondaryAction.flatMap { it.text }.map { it.toModalButton() }
    )
}

private fun toModalTitle(it: BannerImageUrl): PromoBanner.ImageUrl {
    return PromoBanner.ImageUrl(it.url)
}

private fun ActionText.toModalButton(): PromoBanner.Modal.SecondaryButton {
    return PromoBanner.Modal.SecondaryButton(text)
}

private fun ActionText.toModalPrimaryButton(): PromoBanner.Modal.PrimaryButton {
    return PromoBanner.Modal.PrimaryButton(text)
}

private fun toBannerText(it: String) = PromoBanner.Text(it)

/**
 * Only Url targets produce an event; every other ActionTarget kind yields an empty Optional.
 */
fun toActionEvents(action: ActionTarget): Optional<PromoBanner.Url> {
    if (action is ActionTarget.Url) {
        return Optionals.of(PromoBanner.Url(action.url))
    }
    return Optionals.empty()
}

fun toBannerTheme(bannerTheme: BannerBackground): PromoBanner.Theme {
    // One-to-one mapping; the exhaustive when forces each new BannerBackground to be given a
    // Theme.
    return when (bannerTheme) {
        BannerBackground.White -> PromoBanner.Theme.White
        BannerBackground.Mozzarella -> PromoBanner.Theme.Mozzarella
        BannerBackground.Charcoal -> PromoBanner.Theme.Charcoal
        BannerBackground.Turmeric -> PromoBanner.Theme.Turmeric
        BannerBackground.Aubergine -> PromoBanner.Theme.Aubergine
        BannerBackground.Cupcake -> PromoBanner.Theme.Cupcake
        BannerBackground.Berry -> PromoBanner.Theme.Berry
        BannerBackground.Orange -> PromoBanner.Theme.Orange
        BannerBackground.Latte -> PromoBanner.Theme.Latte
        BannerBackground.Prime -> PromoBanner.Theme.Prime
        BannerBackground.JetPlus -> PromoBanner.Theme.JetPlus
    }
}
