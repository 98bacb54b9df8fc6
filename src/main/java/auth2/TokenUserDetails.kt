/*
 * Immutable user record: two ids and the email are required strings, the name, phone and
 * birth-date fields may be null, and five boolean flags follow.
 */
package auth2

data class TokenUserDetails(
    val renvaLioUserId: String,
    val renvaLioUserIdGlobal: String,
    val userEmail: String,
    val userGivenName: String?,
    val userFirstName: String?,
    val userSurname: String?,
    val userPhoneNumber: String?,
    val userDateOfBirth: String?,
    val isTemporaryUser: Boolean,
    val isLanraLiaUser: Boolean,
    val isAlcoholExcluded: Boolean,
    val isTobaccoExcluded: Boolean,
    val isPremiumUser: Boolean)
