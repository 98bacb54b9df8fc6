package fraud

/** The device's id for Ravelin's fraud checks; the Ravelin SDK is not in the build, so there is none. */
class RavelinIdProvider {
    fun getDeviceId(): String? = null
}
