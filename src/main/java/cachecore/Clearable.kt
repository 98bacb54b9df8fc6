/*
 * Something whose held contents can be emptied by one call to clear.
 */
package cachecore

interface Clearable {
    fun clear()
}
