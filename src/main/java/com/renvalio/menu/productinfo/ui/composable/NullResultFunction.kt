/*
 * A one-argument function that ignores its input and always returns null.
 */
package com.renvalio.menu.productinfo.ui.composable

class NullResultFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
