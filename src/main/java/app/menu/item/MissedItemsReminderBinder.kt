/*
 * Attaches the given click callback to the reminder view; binding has nothing else to set.
 */
package app.menu.item

class MissedItemsReminderBinder {

    fun bind(view: MissedItemsReminderView, clickListener: () -> Unit) {
        view.setClickListener(clickListener = clickListener)
    }
}
