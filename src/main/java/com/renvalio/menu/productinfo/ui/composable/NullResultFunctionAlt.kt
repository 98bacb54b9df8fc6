/*
 * Accepts any value, ignores it, and returns null every time.
 */
package com.renvalio.menu.productinfo.ui.composable

class NullResultFunctionAlt : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
