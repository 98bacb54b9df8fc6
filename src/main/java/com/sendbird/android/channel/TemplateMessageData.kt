package com.sendbird.android.channel

/**
 * Represents the created template data of a message.
 */
class TemplateMessageData constructor(
    /**
     * A type of message template.
     */
    val type: String,
    /**
     * The combination of a template key and a version.
     */
    val key: String,
    /**
     * The variables that are directly available on the template.
     */
    val variables: Map<String, String>,
    /**
     * The variables of each view on the template, defined as name-value pair of view's variables.
     */
    val viewVariables: Map<String, List<SimpleTemplateData>>,
    /**
     * The variable containing optional properties of the top view.
     */
    val containerOptions: TemplateContainerOptions
) {

    /**
     * All five fields take part, and viewVariables holds lists, so the same entries in a different
     * order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateMessageData) return false

        if (type != other.type) return false
        if (key != other.key) return false
        if (variables != other.variables) return false
        if (viewVariables != other.viewVariables) return false
        if (containerOptions != other.containerOptions) return false

        return true
    }

    /**
     * Uses the same five fields as equals, in the same order. containerOptions contributes its own
     * flag-based hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + variables.hashCode()
        result = 31 * result + viewVariables.hashCode()
        result = 31 * result + containerOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "TemplateMessageData(" +
                "type=$type, " +
                "key=$key, " +
                "variables=$variables, " +
                "viewVariables=$viewVariables, " +
                "containerOptions=$containerOptions)"
    }
}
