package model

/**
 * A position of the device: degrees, accuracy in metres and the time it was fixed (epoch ms).
 */
data class UserLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val time: Long,
)
