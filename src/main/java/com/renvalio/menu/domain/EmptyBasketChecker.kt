/*
 * Reports whether a restriction leaves the basket empty: true only for Restricted with countLimit
 * zero, while null and NotRestricted give false.
 */
package com.renvalio.menu.domain

import app.basket.Restriction2 as Restriction

class EmptyBasketChecker {
    operator fun invoke(data: Restriction?): Boolean {
        data?.let {
            return when (it) {
                is Restriction.NotRestricted -> false
                is Restriction.Restricted -> it.countLimit == 0
            }
        } ?: return false
    }
}
