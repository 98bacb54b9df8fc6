/*
 * Holds the inputs used to build a display basket. The basket and menuOverride may be null, while
 * the other fields are always required.
 */
package com.renvalio.menu.model.mapper

import basket.CrossSells
import basket.DomainItems
import basket.DomainMenu
import basket.StampCardDiscountToggleState
import cart.Basket
import variation.MenuOverride

data class DisplayBasketMapperInput(
    val menuOverride: MenuOverride?,
    val domainMenu: DomainMenu,
    val basket: Basket?,
    val domainItems: DomainItems,
    val crossSells: CrossSells,
    val stampCardDiscountToggleState: StampCardDiscountToggleState
)
