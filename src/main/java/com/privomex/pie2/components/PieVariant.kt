/*
 * Groups the button and status variant enums under one sealed interface. They share some entry
 * names but are distinct types, so their values never compare equal.
 */
package com.privomex.pie2.components

/**
 * Common type of component variants.
 */
public sealed interface PieVariant {
    /**
     * Button variants.
     */
    public enum class ButtonVariant : PieVariant {
        Neutral,
        Information,
        Success,
        Warning,
        Error,
        NeutralAlternative,
        Outline,
        Ghost,
        Brand02,
        Brand03,
        Brand04,
        Brand06,
    }

    public enum class StatusVariant : PieVariant { Neutral, Information, Success, Warning, Error, Brand03, Brand04, Brand06 }
}
