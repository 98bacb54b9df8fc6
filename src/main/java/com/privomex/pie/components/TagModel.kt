/*
 * Bundles the parameters that PieTag takes into a TagContent value with hand-written value
 * semantics. equals, hashCode and toString each cover the same eight constructor properties in the
 * same order, so what counts toward equality also counts toward the hash and appears in the
 * printed form.
 */
package com.privomex.pie.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import com.privomex.pie.utils.Action
import com.privomex.pie.utils.TagContent

/**
 * Holds the parameters used to display a [PieTag].
 */
class TagModel(
    val label: String?,
    val modifier: Modifier = Modifier,
    val action: Action? = null,
    val enabled: Boolean = true,
    val icon: TagIcon? = null,
    val interactionSource: MutableInteractionSource = MutableInteractionSource(),
    val size: ButtonSize = ButtonSize.Large,
    val variant: ColorVariant = ColorVariant.AvatarColor.Neutral,
) : TagContent {
    override fun equals(other: Any?): Boolean {
        // Identity shortcut that skips the eight property comparisons below.
        if (this === other) return true // Check for referential equality
        if (other !is TagModel) return false // Check if the other object is of the same type/class
        // Compare all properties for equality
        if (label != other.label) return false
        if (modifier != other.modifier) return false
        if (action != other.action) return false
        if (enabled != other.enabled) return false
        if (icon != other.icon) return false
        // The interaction source counts toward equality, so two models that match everywhere else
        // but hold different sources are unequal.
        if (interactionSource != other.interactionSource) return false
        if (size != other.size) return false
        if (variant != other.variant) return false
        return true
    }

    /**
     * Folds the same eight properties with the 31 multiplier, with a null label, action or icon
     * contributing 0, so models that equals accepts get equal hashes.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + modifier.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + interactionSource.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + variant.hashCode()
        return result
    }

    /**
     * Lists the eight properties in declaration order, each rendered through its own toString.
     */
    override fun toString(): String {
        return "TagModel(label=$label, modifier=$modifier, action=$action, enabled=$enabled, icon=$icon, interactionSource=$interactionSource, size=$size, variant=$variant)"
    }
}
