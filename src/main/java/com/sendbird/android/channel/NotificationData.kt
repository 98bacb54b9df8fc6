package com.sendbird.android.channel

import com.google.gson.JsonObject
import json.getJsonObject
import json.getString
import json.getStringList
import json.toStringMap

/**
 * Represents a notification template value.
 */
class NotificationData internal constructor(obj: JsonObject) {
    val label: String
    val templateKey: String
    val templateVariables: Map<String, String>
    val tags: List<String>

    /**
     * Every field has a fallback, so an empty object still builds: blank strings, an empty
     * variable map and no tags.
     */
    init {
        label = obj.getString("label", "")
        templateKey = obj.getString("template_key", "")
        templateVariables = obj.getJsonObject("template_variables", JsonObject()).toStringMap()
        tags = obj.getStringList("tags") ?: emptyList()
    }

    /**
     * Returns a string representation of [NotificationData],
     * containing the following information:
     * [label][label]
     * [templateKey][templateKey]
     * [templateVariables][templateVariables]
     * [tags][tags]
     *
     * @return The content of [NotificationData] in the form of string.
     */
    override fun toString(): String {
        return "NotificationData(" +
                "label='$label', " +
                "templateKey='$templateKey', " +
                "templateVariables=$templateVariables, " +
                "tags=$tags)"
    }
}
