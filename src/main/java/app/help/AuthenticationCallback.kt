/*
 * Defines a listener for authentication success or failure, plus a shared instance whose two hooks
 * do nothing.
 */
package app.help

interface AuthenticationCallback {
    fun onAuthenticationSuccessful()

    fun onAuthenticationFailed()

    companion object {
        val NO_OP_CALLBACK: AuthenticationCallback =
            object : AuthenticationCallback {
                override fun onAuthenticationSuccessful() {

                }

                override fun onAuthenticationFailed() {

                }
            }
    }
}
