/*
 * Stateless singleton login result whose string form is its fixed name.
 */
package auth.passwordless

data object GoogleIsNotConnected : LoginResult {
    override fun toString(): String = "GoogleIsNotConnected"
}
