/*
 * Stateless singleton login result whose string form is its fixed name.
 */
package auth.passwordless

data object FacebookIsNotConnected : LoginResult {
    override fun toString(): String = "FacebookIsNotConnected"
}
