/*
 * Reads the MfaRequiredData argument and shows where the code was sent, with a field for the code.
 * On press it sends the trimmed code and the data's mfaToken to the repository's otpLogin. The
 * reply is passed to the activity-scoped AccountViewModel's onConnectResult, and the page reacts
 * to what connectResultData then emits. Success sends Event.Success to the activity, and failure
 * raises the wrong-code flag.
 */
package com.renvalio.authorization.ui.fragments.mfa

import account.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.R
import auth.ConnectResult
import auth.Credentials
import com.renvalio.authorization.ui.activity.Event
import com.renvalio.authorization.ui.fragments.SignInField
import com.renvalio.authorization.ui.fragments.signIn
import kotlinx.coroutines.launch
import theme.AppTheme

/** The page for the code sent by email: the code signs in, and the sign-in ends the activity. */
class MfaFragment : Fragment() {

    private val accountViewModel by activityViewModels<AccountViewModel>()
    /**
     * Just a flag, so every failure, whatever its cause, shows the same wrong-code text; each
     * press clears it.
     */
    private val error = mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Read before setContent under the key MFA_REQUIRED_EXTRA. A missing argument bundle
            // makes requireArguments throw, and a missing entry makes the !! throw, so the page
            // cannot be built without it.
            val data = BundleCompat.getParcelable(requireArguments(), "MFA_REQUIRED_EXTRA", MfaRequiredData::class.java)!!
            setContent {
                AppTheme { Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    val code = remember { mutableStateOf("") }
                    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.otp_sent_to, data.target))
                        SignInField(code, stringResource(R.string.otp_code_label), "otp_code")
                        if (error.value) Text(stringResource(R.string.otp_wrong_code), color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("otp_error"))
                        // The button is enabled once the code has a non-space character. There is
                        // no busy state, so each press starts its own otpLogin.
                        Button(onClick = { verify(data, code.value.trim()) }, enabled = code.value.isNotBlank(), modifier = Modifier.fillMaxWidth().testTag("otp_verify")) {
                            Text(stringResource(R.string.otp_verify))
                        }
                    }
                } }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LiveData hands a new observer the value it already holds, so a result set before this
        // view started is handled at once.
        accountViewModel.connectResultData.observe(viewLifecycleOwner) { result ->
            when (result) {
                ConnectResult.Success -> accountViewModel.sendActivityResultEvent(Event.Success)
                is ConnectResult.Failure -> error.value = true
            }
        }
    }

    private fun verify(data: MfaRequiredData, code: String) {
        error.value = false
        val repository = requireContext().signIn().accountRepository
        // Tied to the view's lifecycle: if the view is destroyed while otpLogin is suspended, the
        // coroutine is cancelled and no reply reaches the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            // The reply goes to the view model rather than being handled here; the page reacts
            // only to what connectResultData emits afterwards.
            accountViewModel.onConnectResult(repository.otpLogin(Credentials.OtpCredentials(code, data.mfaToken)))
        }
    }
}
