/*
 * Selects how strongly PieAvatar applies its color tokens: Strong or Subtle.
 */
package com.privomex.pie2.components

enum class Emphasis {
    Strong,
    Subtle,
}
