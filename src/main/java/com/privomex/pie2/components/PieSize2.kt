package com.privomex.pie2.components

/**
 * Size variants for Pie components.
 *
 * Each component may interpret [Large], [Medium], [Small] and [ExtraSmall] differently.
 *
 * @property Large Largest size variant (std size).
 * @property Medium Medium size variant (smaller).
 * @property Small Small size variant.
 * @property ExtraSmall Smallest size variant.
 */
public enum class PieSize2 { Large, Medium, Small, ExtraSmall }
