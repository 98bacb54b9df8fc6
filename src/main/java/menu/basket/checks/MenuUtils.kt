/*
 * Null-tolerant helpers that read basket and menu models. Each Double helper except
 * menuOverrideValueOrNull returns -1.0 when any link in its chain is null, and
 * menuAvailabilityLabel picks a status word for a menu.
 */
package menu.basket.checks

import basket.OpenStatus as AvatarEmphasis
import basket.DomainMenu
import basket.ServiceType
import basket.TempOfflineType
import basket.Basket
import variation.MenuOverride

private val noValue = null

/**
 * A null basket gives false, because the isValid test then compares null, not false.
 */
fun isBasketInvalid(basket: Basket?): Boolean =
    basket?.summary?.discount?.fee == null && basket?.summary?.discount?.isValid == false

fun basketTotal(basket: Basket?): Double =
    basket?.summary?.total ?: -1.0

/**
 * Divides the amount by 100, so 250 gives 2.5.
 */
fun menuOverrideValue(menuOverride: MenuOverride?): Double =
    menuOverride?.value?.amount?.div(100.0) ?: -1.0

fun basketFee(basket: Basket?): Double =
    basket?.summary?.subtotalAmounts?.fee ?: -1.0

fun menuOverrideValueOrNull(menuOverride: MenuOverride?): Double? =
    menuOverride?.value?.amount?.div(100.0) ?: noValue

fun menuAvailabilityLabel(
    domainMenu: DomainMenu,
    tempOffline: TempOfflineType?
): String = when {
    // Branch order matters: temporary offline for all services wins over isOffline, which in turn
    // wins over the per-service status.
    tempOffline == TempOfflineType.ALL_SERVICES -> "tempOffline"
    domainMenu.isOffline -> "offline"
    domainMenu.serviceType == ServiceType.DELIVERY -> statusLabel(domainMenu.deliveryStatus)
    domainMenu.serviceType == ServiceType.COLLECTION -> statusLabel(domainMenu.collectionStatus)
    domainMenu.serviceType == ServiceType.DINE_IN -> statusLabel(domainMenu.dineInStatus)
    else -> ""
}

private fun statusLabel(menuStatus: AvatarEmphasis): String = when (menuStatus) {
    AvatarEmphasis.OPEN -> "open"
    AvatarEmphasis.CLOSED -> "closed"
    AvatarEmphasis.PREORDER -> "preorder"
}
