/*
 * Two-value enum that Gson reads and writes as "Group" or "None".
 */
package app.location2

import com.google.gson.annotations.SerializedName

@Suppress("EnumNaming")
enum class GroupMode {
    @SerializedName("Group")
    GROUP,

    @SerializedName("None")
    NONE,
}
