/*
 * Adds isEmpty to CardItem.ListItem. It is true only when subtitle, avatarUrl, trailingText and
 * trailingInTitle are all null and facts is empty.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

val CardItem.ListItem.isEmpty: Boolean
    get() = subtitle == null &&
        avatarUrl == null &&
        trailingText == null &&
        trailingInTitle == null &&
        facts.isEmpty()
