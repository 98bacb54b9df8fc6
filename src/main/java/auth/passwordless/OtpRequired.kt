/*
 * Login result holding a one-time-password token and its target; toBundle wraps both, marked as
 * coming from the passwordless flow, into a Bundle under a single string key.
 */
package auth.passwordless

import android.os.Bundle
import androidx.core.os.bundleOf
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredData

data class OtpRequired(val otpToken: String, val otpTarget: String) : LoginResult {

    fun toBundle(): Bundle = bundleOf(
        "MFA_REQUIRED_EXTRA" to MfaRequiredData(otpToken, otpTarget,  MfaOrigin.PASSWORDLESS),
    )

}
