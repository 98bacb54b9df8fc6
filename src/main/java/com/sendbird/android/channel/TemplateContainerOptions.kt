package com.sendbird.android.channel

/**
 * Represents optional properties to set for each message container option.
 */
class TemplateContainerOptions internal constructor(
    /**
     * The exposure status of a member's profile image. The default value is true.
     */
    val profile: Boolean = true,
    /**
     * The exposure status of a member's time info. The default value is true.
     */
    val time: Boolean = true,
    /**
     * The exposure status of a member's nickname. The default value is true.
     */
    val nickname: Boolean = true
) {

    /**
     * Value equality over the three flags, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateContainerOptions) return false

        if (profile != other.profile) return false
        if (time != other.time) return false
        return nickname == other.nickname
    }

    /**
     * Example: all three flags true gives 1, then 31*1+1 = 32, then 31*32+1 = 993.
     */
    override fun hashCode(): Int {
        // Each flag contributes 1 or 0
        var result = if (profile) 1 else 0
        result = 31 * result + (if (time) 1 else 0)
        result = 31 * result + (if (nickname) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TemplateContainerOptions(" +
                "profile=$profile, " +
                "time=$time, " +
                "nickname=$nickname)"
    }
}
