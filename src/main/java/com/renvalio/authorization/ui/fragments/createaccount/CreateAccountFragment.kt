/*
 * Shows the registration page as a Compose view inside a fragment. The button trims the names and
 * email, keeps the password as typed, and hands all four to the account repository's register. A
 * null reply is taken as success: the same email and password then go to the activity-scoped
 * AccountViewModel's onLogin. A non-null reply is the text shown as the error. The login outcome
 * comes back through connectResultData, observed in onViewCreated: success sends Event.Success to
 * the activity, and failure shows the generic login-failed text.
 */
package com.renvalio.authorization.ui.fragments.createaccount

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.R
import app.legal.LegalFooter
import app.legal.LegalFooterType
import auth.ConnectResult
import auth.Credentials
import com.renvalio.authorization.ui.activity.Event
import com.renvalio.authorization.ui.fragments.SignInField
import com.renvalio.authorization.ui.fragments.signIn
import kotlinx.coroutines.launch
import theme.AppTheme

/** Registration: name, email and password make the account, which is then signed in. */
class CreateAccountFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so this page reads the same connectResultData and sends
     * events on the same instance as the other account pages.
     */
    private val accountViewModel by activityViewModels<AccountViewModel>()
    /**
     * Held by the fragment rather than remembered in composition, so both the register coroutine
     * and the LiveData observer can set it; null hides the error line.
     */
    private val error = mutableStateOf<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme { Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    val firstName = remember { mutableStateOf("") }
                    val lastName = remember { mutableStateOf("") }
                    val email = remember { mutableStateOf("") }
                    val password = remember { mutableStateOf("") }
                    // The vertical scroll keeps the button and the legal footer reachable when the
                    // keyboard or a short screen cuts the column off.
                    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.create_account_title), style = MaterialTheme.typography.titleLarge)
                        SignInField(firstName, stringResource(R.string.create_account_first_name), "register_first_name")
                        SignInField(lastName, stringResource(R.string.create_account_last_name), "register_last_name")
                        SignInField(email, stringResource(R.string.passwordless_email_label), "register_email")
                        SignInField(password, stringResource(R.string.login_password_label), "register_password", password = true)
                        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("register_error")) }
                        // The password is passed untrimmed while names and email are trimmed, so
                        // spaces at a password's ends count as part of it.
                        Button(
                            onClick = { register(firstName.value.trim(), lastName.value.trim(), email.value.trim(), password.value) },
                            modifier = Modifier.fillMaxWidth().testTag("register_button"),
                        ) { Text(stringResource(R.string.create_account_button)) }
                        LegalFooter(LegalFooterType.Registration, requireContext().signIn().intentFilterScheme)
                    }
                } }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is tied to the view's lifecycle and is removed with the view. As LiveData,
        // it hands a new observer the value it already holds, so a result set before this view
        // started is handled at once.
        accountViewModel.connectResultData.observe(viewLifecycleOwner) { result ->
            when (result) {
                ConnectResult.Success -> accountViewModel.sendActivityResultEvent(Event.Success)
                is ConnectResult.Failure -> error.value = getString(R.string.login_failed)
            }
        }
    }

    private fun register(firstName: String, lastName: String, email: String, password: String) {
        // Clearing first removes a stale message while the request runs; only a refusal or a
        // failed login sets it again.
        error.value = null
        // Taken before launching because requireContext throws once the fragment is detached.
        val repository = requireContext().signIn().accountRepository
        // The coroutine is cancelled when the view is destroyed, so a register still suspended at
        // that point does not go on to log in.
        viewLifecycleOwner.lifecycleScope.launch {
            val refused = repository.register(firstName, lastName, email, password)
            // Signing in reuses the ordinary login path with the trimmed email and raw password,
            // so its result reaches the observer above like any login.
            if (refused == null) accountViewModel.onLogin(Credentials.LoginCredentials(email, password))
            else error.value = refused
        }
    }
}
