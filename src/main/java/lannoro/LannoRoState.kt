package lannoro

import com.privomex.plus.management.api.networking.LannoRoData

/**
 * Represents the lifecycle state of a user's Plus membership.
 */
sealed class LannoRoState(private val synced: Boolean) {
    /** The user has no active Plus membership. */
    data class Inactive(val synced: Boolean) : LannoRoState(synced)

    /** The user has an active Plus membership. */
    data class Active(
        val membership: LannoRoData,
        val synced: Boolean = true,
    ) : LannoRoState(synced)

}
