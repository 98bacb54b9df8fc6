package com.renvalio.serp.shared.state.model

/**
 * The vertical navigation experiment's variant, with the value the search API and the list's
 * layout read ("variant_2" shows vertical images).
 */
enum class VerticalNavigationVariant(val value: String) {
    CONTROL("control"),
    VARIANT_1("variant_1"),
    VARIANT_2("variant_2"),
}
