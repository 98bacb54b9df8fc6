/*
 * Models each kind of sign-in as a subclass that carries only its values and getters. The only
 * behaviour is SocialCredentials' provider lookup. The nested sealed groups Passwordless and
 * Anonymous keep the shared email, or id and key, in their base class; their subclasses add a
 * code, method or user id.
 */
package auth

/**
 * What a sign-in sends to the token endpoint; TokenRequest turns each kind into its form fields.
 */
sealed class Credentials {

    /**
     * Sealed, so a when over it must handle the proof-key, proof-key-method and no-proof kinds.
     */
    sealed class Passwordless(private val email: String) : Credentials() {
        fun getEmail(): String = email

        class WithProofKey(email: String, private val code: String) : Passwordless(email) {
            fun getCode(): String = code
        }

        class WithProofKeyMethod(email: String, private val method: String) : Passwordless(email) {
            fun getMethod(): String = method
        }

        class WithoutProof(email: String) : Passwordless(email)
    }

    /** The one-time code sent by email, with the otp token that the code was sent under. */
    class OtpCredentials(private val otp: String, private val token: String) : Credentials() {
        fun getOtp(): String = otp
        fun getToken(): String = token
    }

    /**
     * challengeAnswer defaults to empty, so callers without a challenge can leave it out.
     */
    class LoginCredentials(private val email: String, private val password: String, private val challengeAnswer: String = "") : Credentials() {
        fun getEmail(): String = email
        fun getPassword(): String = password
        fun getChallengeAnswer(): String = challengeAnswer
    }

    class PasswordChallenge(private val email: String, private val temporaryPassword: String, private val challengeAnswer: String) : Credentials() {
        fun getEmail(): String = email
        fun getTemporaryPassword(): String = temporaryPassword
        fun getChallengeAnswer(): String = challengeAnswer
    }

    class Otac(private val otac: String, private val otacGrantType: OtacGrantType) : Credentials() {
        fun getOtac(): String = otac
        fun getOtacGrantType(): OtacGrantType = otacGrantType

        /**
         * The only grant type; value holds its string form.
         */
        enum class OtacGrantType(val value: String) { OTAC("otac") }
    }

    class MfaOtp(private val mfaToken: String, private val otp: String) : Credentials() {
        fun getMfaToken(): String = mfaToken
        fun getOtp(): String = otp
    }

    /**
     * Both subclasses share id and key. Registered adds userId, matching the parameters of
     * buildRegisteredSubjectToken, while Guest matches buildGuestSubjectToken.
     */
    sealed class Anonymous(private val id: String, private val key: String) : Credentials() {
        fun getId(): String = id
        fun getKey(): String = key

        class Guest(id: String, key: String) : Anonymous(id, key)

        class Registered(id: String, key: String, private val userId: String) : Anonymous(id, key) {
            fun getUserId(): String = userId
        }
    }

    class SessionMigration(private val accessToken: String) : Credentials() {
        fun getAccessToken(): String = accessToken
    }

    /** A social provider's token; [grantType] names the provider (LoginProvider's value). */
    class SocialCredentials(private val grantType: String, private val token: String) : Credentials() {
        /**
         * Returns the first LoginProvider whose value equals grantType. An unknown grantType gives
         * null rather than an error.
         */
        fun getProvider(): LoginProvider? = LoginProvider.entries.firstOrNull { it.value == grantType }
        fun getToken(): String = token
    }
}
