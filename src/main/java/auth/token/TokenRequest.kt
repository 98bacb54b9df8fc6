/*
 * Assembles the form parameters and side values for one OAuth token request, all at construction
 * time. The init block fills params with scope, tenant and client_id, then takes one branch by the
 * runtime subtype of credentials, and that branch writes grant-specific keys through index-based
 * setters over paramNames. Values not sent as form fields (authorization, proof key, challenge
 * answer) go to properties with private setters, and authType is derived last from the keys
 * written.
 */
package auth.token

import app.brand.AppConfiguration
import app.brand.AppInfo
import app.brand.CountryCode
import auth.Credentials
import auth.LoginProvider
import auth.params.ClientRequestFactory
import auth.params.buildAuthorization
import auth.params.buildGuestSubjectToken
import auth.params.buildProofKey
import auth.params.buildProofKeyMethod
import auth.params.buildRegisteredSubjectToken
import device.id.toLowerCaseName

class TokenRequest(
    private val credentials: Credentials,
    private val countryCode: CountryCode,
    private val appConfiguration: AppConfiguration,
    private val appInfo: AppInfo,
    private val registeredSessionMigrationSubjectToken: CountryTokenType,
    private val installationId: String? = null,
    private val ravelinDeviceId: String? = null,
    val params: MutableMap<String, String> = HashMap()
) {

    /**
     * Set only at the end of buildParams; when the credentials match no branch it stays
     * uninitialized, and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var authType: String
    /**
     * Built from client id and secret by most branches; it stays null for Otac credentials, for
     * social logins other than Google, and when no branch matches.
     */
    var authorization: String? = null
        private set
    var proofKey: String? = null
        private set
    var proofKeyMethod: String? = null
        private set
    var challengeAnswer: String? = null
        private set

    /**
     * Runs during construction, so params and the properties are complete once the object exists;
     * a later setGrantType call changes params but not authType.
     */
    init {
        buildParams()
    }

    private fun buildParams() {
        setScope("openid mobile_scope offline_access")
        setTenant(countryCode.toLowerCaseName())
        setClientId(appConfiguration.getClientId())

        // Branches are tested top to bottom and the first subtype match wins; the passwordless
        // branch writes the email grant first, then adds any proof data its subtype carries.
        if (credentials is Credentials.Passwordless) {
            addPasswordlessLogin(credentials.getEmail())
            applyProviderCredentials(credentials)
        } else if (credentials is Credentials.OtpCredentials) {
            addOtpLogin(credentials.getOtp(), credentials.getToken())
        } else if (credentials is Credentials.LoginCredentials) {
            addPasswordLogin(credentials.getEmail(), credentials.getPassword(), credentials.getChallengeAnswer())
        } else if (credentials is Credentials.PasswordChallenge) {
            addPasswordLogin(credentials.getEmail(), credentials.getTemporaryPassword(), credentials.getChallengeAnswer())
        } else if (credentials is Credentials.Otac) {
            setGrantType(credentials.getOtacGrantType().value)
            setOtac(credentials.getOtac())
        } else if (credentials is Credentials.MfaOtp) {
            authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
            setGrantType("mfa_otp")
            setMfaToken(credentials.getMfaToken())
            setOtp(credentials.getOtp())
            // When installationId is null the literal "ANONYMOUS" is passed instead;
            // ravelinDeviceId is forwarded as is, possibly null.
            setAcrValues(ClientRequestFactory.buildAcrValues(countryCode, appInfo.getAppName(), appInfo.getAppVersion(), installationId ?: "ANONYMOUS", ravelinDeviceId))
        } else if (credentials is Credentials.Anonymous) {
            addDeviceExchange(credentials)
        } else if (credentials is Credentials.SessionMigration) {
            addSessionMigration(credentials)
        } else if (credentials is Credentials.SocialCredentials) {
            if (credentials.getProvider() == LoginProvider.Google) {
                addGoogleExchange(credentials)
            }
        } else {
            return
        }

        // Token exchanges are identified by their subject token type, and other grants by
        // grant_type. For example, a Guest exchange gives authType
        // "urn:ietf:params:oauth:token-type:tkwy_guest", and a LoginCredentials login gives
        // "password".
        authType = if (params.containsKey("subject_token_type")) getSubjectTokenType() else getGrantType()
    }

    /**
     * Exchanges an existing access token for a new one, so the requested and subject token types
     * are both access_token.
     */
    private fun addSessionMigration(credentials: Credentials.SessionMigration) {
        authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
        setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")
        setRequestedTokenType("urn:ietf:params:oauth:token-type:access_token")
        setSubjectTokenType("urn:ietf:params:oauth:token-type:access_token")
        setSubjectToken(credentials.getAccessToken())
        setAcrValues(
                ClientRequestFactory.buildAcrValues(countryCode, appInfo.getAppName(), appInfo.getAppVersion(), installationId ?: "ANONYMOUS", ravelinDeviceId)
        )
    }

    private fun addTokenExchangeDefaults() {
        authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
        setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")
        setRequestedTokenType("urn:ietf:params:oauth:token-type:access_token")
    }

    private fun addGoogleExchange(credentials: Credentials.SocialCredentials) {
        authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
        setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")

        setAcrValues(ClientRequestFactory.buildAcrValues(countryCode, appInfo.getAppName(), appInfo.getAppVersion(), installationId ?: "ANONYMOUS", ravelinDeviceId))
        setSubjectToken(credentials.getToken())
        setRequestedTokenType("urn:ietf:params:oauth:token-type:access_token")
        setSubjectTokenType("urn:ietf:params:oauth:token-type:go_id_token")
    }

    /**
     * Adds at most one proof value: WithProofKey builds proofKey from the code and application id,
     * WithProofKeyMethod builds proofKeyMethod, and any other subtype leaves both null.
     */
    private fun applyProviderCredentials(credentials: Credentials.Passwordless) {
        if (credentials is Credentials.Passwordless.WithProofKey) {
            proofKey = buildProofKey(credentials.getCode(), appInfo.getApplicationId())
        } else if (credentials is Credentials.Passwordless.WithProofKeyMethod) {
            proofKeyMethod = buildProofKeyMethod(credentials.getMethod())
        } else if (credentials is Credentials.Passwordless.WithoutProof) return
    }

    private fun addPasswordlessLogin(emailAddress: String) {
        authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
        setGrantType("passwordless_email")
        setEmail(emailAddress)
        setAcrValues(ClientRequestFactory.buildAcrValues(countryCode, appInfo.getAppName(), appInfo.getAppVersion(), installationId ?: "ANONYMOUS", ravelinDeviceId))
    }

    /**
     * Guest and registered devices share the token-exchange defaults and differ only in the
     * subject token type and in how the subject token is built.
     */
    private fun addDeviceExchange(credentials: Credentials.Anonymous) {
        when (credentials) {
            is Credentials.Anonymous.Guest -> addGuestExchange(credentials)
            is Credentials.Anonymous.Registered -> addRegisteredExchange(credentials)
        }
    }

    private fun addRegisteredExchange(credentials: Credentials.Anonymous.Registered) {
        addTokenExchangeDefaults()
        // The subject token type depends on the country configuration, unlike the fixed type used
        // by the guest exchange.
        setSubjectTokenType(registeredSessionMigrationSubjectToken.get())
        setSubjectToken(buildRegisteredSubjectToken(credentials.getId(), credentials.getKey(), credentials.getUserId()))
    }

    private fun addGuestExchange(credentials: Credentials.Anonymous.Guest) {
        addTokenExchangeDefaults()
        setSubjectTokenType("urn:ietf:params:oauth:token-type:tkwy_guest")
        setSubjectToken(buildGuestSubjectToken(credentials.getId(), credentials.getKey()))
    }

    private fun addOtpLogin(oneTimePassword: String, oneTimePasswordToken: String) {
        setOtp(oneTimePassword)
        setOtpToken(oneTimePasswordToken)
        authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
        setGrantType("otp_email")
        setAcrValues(ClientRequestFactory.buildAcrValues(countryCode, appInfo.getAppName(), appInfo.getAppVersion(), installationId ?: "ANONYMOUS", ravelinDeviceId))
    }

    /**
     * Shared by LoginCredentials and PasswordChallenge, which differ only in passing the regular
     * or the temporary password. The challenge answer goes to its property, not into params.
     */
    private fun addPasswordLogin(loginEmail: String, loginPassword: String, challengeAnswer: String) {
        authorization = buildAuthorization(appConfiguration.getClientId(), appConfiguration.getSecret())
        setGrantType("password")
        setUsername(loginEmail)
        setPassword(loginPassword)
        this.challengeAnswer = challengeAnswer
        setAcrValues(ClientRequestFactory.buildAcrValues(countryCode, appInfo.getAppName(), appInfo.getAppVersion(), installationId ?: "ANONYMOUS", ravelinDeviceId))
    }

    /**
     * Public, unlike the other setters, so callers can replace grant_type after construction;
     * authType keeps the value computed in init.
     */
    fun setGrantType(s: String) {
        // Each setter's index must match the key's position in paramNames: index 0 is grant_type
        // and index 13 is subject_token_type. Reordering the array sends values under the wrong
        // keys.
        params[paramNames[0]] = s
    }

    private fun setScope(s: String) {
        params[paramNames[1]] = s
    }

    private fun setTenant(s: String) {
        params[paramNames[2]] = s
    }

    private fun setClientId(s: String) {
        params[paramNames[3]] = s
    }

    private fun setOtac(s: String) {
        params[paramNames[4]] = s
    }

    private fun setEmail(s: String) {
        params[paramNames[5]] = s
    }

    private fun setUsername(s: String) {
        params[paramNames[6]] = s
    }

    private fun setPassword(s: String) {
        params[paramNames[7]] = s
    }

    private fun setAcrValues(s: String) {
        params[paramNames[8]] = s
    }

    private fun setOtp(s: String) {
        params[paramNames[9]] = s
    }

    private fun setOtpToken(s: String) {
        params[paramNames[10]] = s
    }

    private fun setMfaToken(s: String) {
        params[paramNames[11]] = s
    }

    private fun setSubjectToken(s: String) {
        params[paramNames[12]] = s
    }

    private fun setSubjectTokenType(s: String) {
        params[paramNames[13]] = s
    }

    private fun setRequestedTokenType(s: String) {
        params[paramNames[14]] = s
    }

    /**
     * getValue throws NoSuchElementException when grant_type was never written, for example when
     * the credentials matched no branch.
     */
    fun getGrantType(): String {
        return params.getValue(paramNames[0])
    }

    private fun getSubjectTokenType(): String {
        return params.getValue(paramNames[13])
    }

    private companion object {
        // Request parameter keys, indexed by the setters above
        private val paramNames: Array<String> = arrayOf("grant_type", "scope", "tenant", "client_id", "otac", "email", "username", "password", "acr_values", "otp", "otp_token", "mfa_token", "subject_token", "subject_token_type", "requested_token_type")
    }
}
