/*
 * Builds the email part of the passwordless screen: the field, the send-code button, a
 * create-account link and an informative note. The field keeps its own text and reports every
 * change through onEmailChanged. Done on the keyboard calls onSubmit and the button calls
 * onVerify, neither with an argument, so the caller must track the email from those change
 * reports. The state passed in decides whether an error is shown and whether the button is enabled
 * or shows a spinner.
 */
package auth.passwordless

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.R
import text.resolveText
import theme.PieTokens

/**
 * The email field of the passwordless sign-in with its error, and the button that sends the code.
 */
@Composable
fun PasswordlessInput(
    state: PasswordlessState,
    modifier: Modifier = Modifier,
    onSubmit: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onVerify: () -> Unit,
) {
    // Saved here, so it survives configuration changes. It is never read from state, so a caller
    // cannot set or clear the field's text.
    var email by rememberSaveable { mutableStateOf("") }
    // The field and the button stack vertically at full width.
    Column(modifier = modifier.fillMaxWidth()) {
        // The error look and supporting text appear only while state is an ErrorState; the text
        // comes from that error's errorMessage. Any other state shows no supporting text.
        OutlinedTextField(
            value = email,
            onValueChange = {
                email = it
                onEmailChanged(it)
            },
            label = { Text(stringResource(R.string.passwordless_email_label)) },
            isError = state is PasswordlessState.ErrorState,
            supportingText = (state as? PasswordlessState.ErrorState)?.let { error -> { Text(resolveText(error.errorMessage), Modifier.testTag("passwordless_error")) } },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            modifier = Modifier.fillMaxWidth().testTag("passwordless_email"),
        )
        // Disabled for every LoginAction, so the button cannot be tapped while a code request,
        // account creation or social sign-in is running. The keyboard's Done still calls onSubmit.
        Button(
            onClick = onVerify,
            enabled = state !is PasswordlessState.LoginAction,
            modifier = Modifier.fillMaxWidth().padding(top = PieTokens.spacings.small).testTag("passwordless_continue"),
        ) {
            // Only the code request shows a spinner. During other LoginActions the button is
            // disabled but keeps its label.
            if (state is PasswordlessState.LoginAction.VerificationCode) CircularProgressIndicator()
            else Text(stringResource(R.string.passwordless_send_code))
        }
    }
}

/** Leads to account creation for someone without an account. */
@Composable
fun CreateAccountPrompt(modifier: Modifier = Modifier, onCreateAccount: () -> Unit) {
    // Just forwards the tap; any email handling belongs to the caller.
    TextButton(onClick = onCreateAccount, modifier = modifier.testTag("create_account_prompt")) {
        Text(stringResource(R.string.passwordless_create_account))
    }
}

/** The short note on why signing in helps, shown above the sign-in in the condensed flow. */
@Composable
fun CondensedInformativeLogin(modifier: Modifier = Modifier) {
    // Shown only when the caller composes it.
    Text(stringResource(R.string.passwordless_informative_login), modifier = modifier)
}
