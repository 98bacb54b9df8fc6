/*
 * Declares a clearable cache that returns a stored PeekResult or loads one.
 */
package app.cache

import cachecore.Clearable
import peek.PeekResult

interface ValueCache : Clearable {
    fun getOrLoad(key: String, nonCachedValue: () -> PeekResult?): PeekResult?
}
