/*
 * Holds a bottom sheet footer's configuration: a required main action, an optional secondary
 * action, a layout variant, and each button's state and style plus a shared size. Most of these
 * default to enabled states or PieBottomSheetTokens values. Equality, hashing and the string form
 * are written by hand over all eight properties. Two footers therefore compare equal when every
 * property's own equals holds.
 */
package com.privomex.pie2.components

import com.privomex.pie2.utils.Action

class BottomSheetFooter(
    val mainAction: Action,
    val secondaryAction: Action? = null,
    val variant: FooterVariant = FooterVariant.Default,
    val mainButtonState: ButtonState2 = ButtonState2.Enabled,
    val secondaryButtonState: ButtonState2 = ButtonState2.Enabled,
    val mainButtonVariant: ButtonStyle2 = PieBottomSheetTokens.primaryStyle,
    val secondaryButtonVariant: ButtonStyle2 = PieBottomSheetTokens.ghostStyle,
    val buttonsSize: ComponentSize2 = PieBottomSheetTokens.size
) {

    /**
     * Controls how the footer's actions are laid out.
     */
    enum class FooterVariant {
        Default,
        FullWidth
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetFooter) return false

        // Properties are checked in declaration order and the first mismatch returns false; the
        // nullable secondaryAction is compared with ==, so two nulls count as equal.
        if (mainAction != other.mainAction) return false
        if (secondaryAction != other.secondaryAction) return false
        if (variant != other.variant) return false
        if (mainButtonState != other.mainButtonState) return false
        if (secondaryButtonState != other.secondaryButtonState) return false
        if (mainButtonVariant != other.mainButtonVariant) return false
        if (secondaryButtonVariant != other.secondaryButtonVariant) return false
        if (buttonsSize != other.buttonsSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mainAction.hashCode()
        // Each step multiplies the running value by 31 and adds the next hash, with a null
        // secondary action adding 0; hashes 5 then 2 give 31*5+2 = 157.
        result = 31 * result + (secondaryAction?.hashCode() ?: 0)
        result = 31 * result + variant.hashCode()
        result = 31 * result + mainButtonState.hashCode()
        result = 31 * result + secondaryButtonState.hashCode()
        result = 31 * result + mainButtonVariant.hashCode()
        result = 31 * result + secondaryButtonVariant.hashCode()
        result = 31 * result + buttonsSize.hashCode()
        // Int overflow wraps around silently, and the wrapped value still works as a hash.
        return result
    }

    override fun toString(): String {
        return "BottomSheetFooter(" +
            "mainAction=$mainAction, " +
            "secondaryAction=$secondaryAction, " +
            "variant=$variant, " +
            "mainButtonState=$mainButtonState, " +
            "secondaryButtonState=$secondaryButtonState, " +
            "mainButtonVariant=$mainButtonVariant, " +
            "secondaryButtonVariant=$secondaryButtonVariant, " +
            "buttonsSize=$buttonsSize" +
            ")"
    }

}
