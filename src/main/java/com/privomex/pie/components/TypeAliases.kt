/*
 * Gives extra names to types in this package; each alias is the same type as its target, so values
 * pass between the two names without conversion.
 */
package com.privomex.pie.components

// Names under which callers and the app.semantics keys use the v1 types declared in this package.
typealias SkeletonColor = SkeletonEmphasis
typealias ButtonVariantDef = ButtonVariant2
typealias ButtonSizeDef = ButtonSize2
/**
 * PieButtonVariant and ButtonVariantDef both resolve to ButtonVariant2.
 */
typealias PieButtonVariant = ButtonVariant2
typealias ButtonWidth = WidthMode
typealias BadgeSize = ComponentSize2
typealias BadgeVariant = ColorRole
typealias SpinnerSize = Size
typealias SpinnerVariant = Variant
typealias NotificationPosition = NotificationWidth
typealias AccordionVariant = AccordionStyle
typealias AssistiveTextVariant = ResultStatus
typealias CardVariant = ButtonStyle
typealias CheckboxSelection = ToggleState
typealias CheckboxSize = SkeletonSize
typealias DividerOrientation = Orientation
typealias DividerVariant = PieMode
typealias IconButtonSize = IconSize
typealias IconButtonVariant = ButtonVariant
typealias TagSize = ButtonSize
typealias TagVariant = ColorVariant
typealias TextInputSize = ComponentSize
/**
 * Being internal, this alias is visible only inside this module.
 */
internal typealias ButtonTokens = PieButtonTokens
/**
 * PieButtonSize and ButtonSizeDef both resolve to ButtonSize2.
 */
typealias PieButtonSize = ButtonSize2
typealias ToastVariant = Severity
/**
 * Lets callers name the nested type without the IconDescriptor prefix.
 */
typealias DecorativeIcon = IconDescriptor.DecorativeIcon
typealias TagTokens = PieTagTokens
typealias FormLabelDefaults = PieFormLabelTokens
typealias CheckboxState = FieldState
typealias TextInputSemantics = IconButtonDefaults
