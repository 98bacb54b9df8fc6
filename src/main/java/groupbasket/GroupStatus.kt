package groupbasket

/** Where a group order stands: open to everyone's items, locked for checkout, or completed. */
enum class GroupStatus {
    OPEN,
    LOCKED,
    COMPLETED;

    companion object {
        /** The status as the group order service names it ("Open", "Locked", "Completed"); unknown ones count as open. */
        fun from(status: String?): GroupStatus = entries.firstOrNull { it.name.equals(status, ignoreCase = true) } ?: OPEN
    }
}
