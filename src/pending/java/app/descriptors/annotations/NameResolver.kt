/*
 * Declares a source element that can resolve a name as a String.
 */
package app.descriptors.annotations

import descriptors.SourceElement

interface NameResolver : SourceElement {
    fun resolveName(): String
}
