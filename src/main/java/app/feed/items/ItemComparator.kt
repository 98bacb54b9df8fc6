/*
 * Declares how one list item compares with another when lists change.
 */
package app.feed.items

interface ItemComparator {
    fun isSameItem(item: ListItem): Boolean
    fun isSameKind(item: ListItem): Boolean
    fun getChangePayload(item: ListItem): Any? = null
}
