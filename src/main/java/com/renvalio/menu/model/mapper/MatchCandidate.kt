package com.renvalio.menu.model.mapper

/**
 * Represents a candidate for discount matching.
 */
internal data class MatchCandidate(
    val productId: String,
    val categoryId: String,
    val quantity: Int,
)
