/*
 * Closed set of screen states for passwordless login: plain content, one of three error states,
 * each bound to a localized message resource, or a login action in progress. Social login actions
 * carry the identity provider they stand for, and SocialButtons compares that provider against
 * each button to choose loading or disabled. Because the hierarchy is sealed, when expressions
 * over it can be exhaustive without an else branch.
 */
package auth.passwordless

import sociallogin.IdentityProvider
import auth.R
import text.LocalizedText

sealed interface PasswordlessState {
    data object Content : PasswordlessState {
        override fun toString(): String = "Content"
    }

    /**
     * Each error subtype fixes its message when it is constructed, so callers read errorMessage
     * instead of mapping each subtype to text themselves.
     */
    sealed class ErrorState(val errorMessage: LocalizedText) : PasswordlessState {

        data object InvalidEmail : ErrorState(LocalizedText.fromStringRes(R.string.passwordless_invalid_email)) {
            override fun toString(): String = "InvalidEmail"
        }

        data object EmailDoesNotExist : ErrorState(LocalizedText.fromStringRes(R.string.passwordless_email_does_not_exist)) {
            override fun toString(): String = "EmailDoesNotExist"
        }

        data object TooManyAttempts: ErrorState(LocalizedText.fromStringRes(R.string.passwordless_too_many_attempts)) {
            override fun toString(): String = "TooManyAttempts"
        }
    }

    sealed interface LoginAction : PasswordlessState {

        /**
         * socialLoginType lets the UI match this state to the one provider button that started it.
         */
        sealed class SocialLoginAction(val socialLoginType: IdentityProvider) : LoginAction{
            data object Google : SocialLoginAction(IdentityProvider.GOOGLE) {
                override fun toString(): String = "Google"
            }
            data object Facebook : SocialLoginAction(IdentityProvider.FACEBOOK) {
                override fun toString(): String =  "Facebook"
            }
        }

        data object VerificationCode : LoginAction {
            override fun toString(): String = "VerificationCode"
        }

        data object CreateAccount : LoginAction {
            override fun toString(): String = "CreateAccount"
        }
    }

}
