/*
 * Converts an optional `PromoBanner.Modal` into the restaurant-layer `BannerModal`, or null when
 * no modal is given. `mapBannerModal` is the entry point and hands a present modal to
 * `mapBannerModalState`. That function copies id, type, dismissible flag and title, then unwraps
 * the optional message, image and link texts. Each link text becomes a LINK action paired with its
 * matching URL through `buildLinkAction`. Missing optional parts fall back to an empty string or
 * an empty Optional.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import util.Optionals
import optional.Optional
import app.partnerlist.state.PromoBanner
import app.restaurant.ActionTarget
import app.restaurant.ActionText
import app.restaurant.BannerId
import app.restaurant.BannerImageUrl
import app.restaurant.BannerMessage
import app.restaurant.BannerModal
import app.restaurant.BannerModalAction
import app.restaurant.BannerTitle
import com.renvalio.serp.screen.ui.composable.statemachine.toBannerType
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerModalActionType

internal fun mapBannerModal(bannerModal: Optional<PromoBanner.Modal>): BannerModal? {
    // An empty input yields null rather than a modal with blank fields.
    return Optionals.map(bannerModal, null, ::mapBannerModalState)
}

private fun mapBannerModalState(modal: PromoBanner.Modal): BannerModal {
    // An action exists only when its link text does. A present link with no text gives no action,
    // and text with no link gives an action whose URL target is an empty string.
    return BannerModal(
        bannerId = BannerId(value = modal.id.value),
        bannerType = modal.type.toBannerType(),
        dismissible = modal.dismissible,
        title = BannerTitle(value = modal.title.value),
        message =
            BannerMessage(
                value = Optionals.map(
                    modal.message,
                    "",
                    ::extractMessage,
                ),
            ),
        imageUrl = Optionals.flatMap(modal.image) { imageUri ->
            mapImage(imageUri = imageUri)
        },
        primaryAction = Optionals.map(
            modal.linkText,
            Optionals.empty<BannerModalAction>(),
            { linkText -> mapPrimaryAction(modal, linkText) },
        ),
        secondaryAction = Optionals.map(
            modal.secondaryLinkText,
            Optionals.empty<BannerModalAction>(),
            { secondaryLinkText -> mapSecondaryAction(modal, secondaryLinkText) },
        ),
    )
}

private fun extractMessage(message: PromoBanner.Modal.Message): String {
    return message.text
}

private fun mapImage(imageUri: PromoBanner.Image): BannerImageUrl {
    return BannerImageUrl(value = imageUri.url)
}

private fun mapPrimaryAction(
    modal: PromoBanner.Modal,
    linkText: PromoBanner.Modal.PrimaryLinkText,
): Optional<BannerModalAction> {
    // The primary text pairs with `modal.link`.
    return Optionals.of(
        buildLinkAction(
            linkText = linkText.text,
            link = modal.link,
        ),
    )
}

private fun mapSecondaryAction(
    modal: PromoBanner.Modal,
    secondaryLinkText: PromoBanner.Modal.SecondaryLinkText,
): Optional<BannerModalAction> {
    // The secondary text pairs with `modal.secondaryLink`, never with the primary link.
    return Optionals.of(
        buildLinkAction(
            linkText = secondaryLinkText.text,
            link = modal.secondaryLink,
        ),
    )
}

private fun buildLinkAction(
    linkText: String,
    link: Optional<PromoBanner.Link>,
): BannerModalAction {
    // The text is always wrapped as present, so on the display side a button's text is missing
    // only when the whole action is. No analytics reference is ever set.
    return BannerModalAction(
        type = BannerModalActionType.LINK,
        text = Optionals.of(ActionText(value = linkText)),
        target =
            ActionTarget.Url(
                Optionals.map(link, "", ::extractLinkUrl),
            ),
        analyticsReference = Optionals.empty(),
    )
}

private fun extractLinkUrl(link: PromoBanner.Link): String {
    return link.url
}
