package app.menu.item

/** The reminder row for items left out of a deal, which the dish binder binds. */
interface MissedItemsReminderView {
    /** Called when the reminder is tapped. */
    fun setClickListener(clickListener: () -> Unit)
}
