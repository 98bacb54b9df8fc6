/*
 * Receives the title and subtitle that ItemTitleBinder sets.
 */
package app.menu.item

interface ItemTitleView {
    fun setSubtitle(subtitle: String)
    fun setTitle(title: String)
}
