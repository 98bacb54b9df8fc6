package com.privomex.pie2.components

/**
 * Emphasis levels.
 */
enum class EmphasisLevel { None, Default, Strong, Inverse, Subtle }
