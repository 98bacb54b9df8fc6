/*
 * Models the card entries a realtime server event can carry as a sealed hierarchy that
 * kotlinx.serialization encodes polymorphically, with each subclass's SerialName value as the
 * class discriminator choosing the subclass on decode.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CardItem {

    /**
     * Every field has a default, so a hero item decodes with any subset of keys present.
     */
    @Serializable
    @SerialName("hero_item")
    data class HeroItem(
        val title: String? = "",
        val subtitle: String? = "",
        val description: String? = null,
        val imageData: String? = null,
        val base64Image: Boolean = false,
        val facts: List<Fact> = emptyList()
    ) : CardItem()

    /**
     * Only title lacks a default, so decoding a list item without it fails.
     */
    @Serializable
    @SerialName("list_item")
    data class ListItem(
        val title: String,
        val subtitle: String? = null,
        val avatarUrl: String? = null,
        val avatarSize: AvatarSize = AvatarSize.NORMAL,
        val bannerImageUrl: String? = null,
        val facts: List<Fact> = emptyList(),
        val isChecked: Boolean? = null,
        val trailingText: String? = null,
        val trailingInTitle: String? = null
    ) : CardItem()
}
