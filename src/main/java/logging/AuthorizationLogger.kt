package logging

/**
 * Log lines of the sign-in providers' flows, in the account log.
 */
class AuthorizationLogger {
    fun log(message: String) = AccountLog.log("AuthorizationLogger", message)
}
