/*
 * Top-level checks on menu overrides and service availability.
 */
package app.menu

import app.basket.DisplayMenu
import app.basket.DisplayMenuOverride
import app.basket.ServiceInfo

/**
 * An override applies only when its delivery adjustment is active and the store is open for
 * collection.
 */
fun isOverrideApplicable(override: DisplayMenuOverride,
                         displayMenu: DisplayMenu)
                                = override.deliveryAdjustment.isActive
                                && (displayMenu.serviceInfo.isOpenForCollection)

/**
 * Preorder counts as available, so a closed store that takes delivery preorders returns true.
 */
fun isDeliveryServiceAvailable(serviceInfo: ServiceInfo) = serviceInfo.isOpenForDelivery || serviceInfo.isPreorderForDelivery

fun isCollectionServiceAvailable(serviceInfo: ServiceInfo) = serviceInfo.isOpenForCollection || serviceInfo.isPreorderForCollection
