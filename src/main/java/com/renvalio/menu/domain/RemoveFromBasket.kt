/*
 * Removal request for basket products; isDeal says whether the ids are deal product ids.
 */
package com.renvalio.menu.domain

data class RemoveFromBasket(
    val basketProductIds: List<String>,
    val isDeal: Boolean
)
