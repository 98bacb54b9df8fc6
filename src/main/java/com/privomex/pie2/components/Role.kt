package com.privomex.pie2.components

/**
 * Sum type for two state logic of `Brand` and `Primary`, used explicitly within the Pie avatar component.
 */
enum class Role {
    /**
     * Brand and Primary are the only two roles for avatars.
     */
    Brand,
    Primary,
}
