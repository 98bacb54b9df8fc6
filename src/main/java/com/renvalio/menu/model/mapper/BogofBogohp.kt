/*
 * Two flags recording whether buy-one-get-one offers of either kind are present.
 */
package com.renvalio.menu.model.mapper

data class BogofBogohp(
    val hasBogof: Boolean = false,
    val hasBogohp: Boolean = false,
)
