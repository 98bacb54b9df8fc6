/*
 * Defines three scroll behaviour types inside an otherwise stateless class.
 */
package com.privomex.pie.components

class ScrollBehavior {
    enum class ScrollBehaviorType {
        EnterAlways,
        ExitUntilCollapsed,
        Pinned,
    }

    companion object
}
