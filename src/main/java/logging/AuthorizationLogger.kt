package logging

/**
 * Log lines of the sign-in providers' flows, in the account log.
 */
class AuthorizationLogger {
    fun log(message: String) = AccountLog.log("AuthorizationLogger", message)

    /** A provider's sign-in that failed, with its reason. */
    fun logError(message: String) = AccountLog.log("AuthorizationLogger", "Error", message)
}
