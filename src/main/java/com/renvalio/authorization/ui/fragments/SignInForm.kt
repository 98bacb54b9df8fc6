/*
 * Shared building blocks of the sign-in pages: a single-line outlined field bound to a
 * MutableState that the caller owns, and a Context extension that reaches the sign-in singletons
 * through the application's generated component. The registration, login and code pages build
 * their inputs from the field. They use the extension to get the account repository, the
 * passwordless gate and the intent filter scheme. The extension casts the application context to
 * JEApplication and its component to JEApplicationComponent with `as`, so it throws
 * ClassCastException under any other Application.
 */
package com.renvalio.authorization.ui.fragments

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.SignInSingletons
import com.renvalio.app.account

/** One field of the sign-in forms. */
@Composable
internal fun SignInField(state: MutableState<String>, label: String, tag: String, password: Boolean = false) {
    // Each keystroke is written straight back into state, so the caller reads the current text
    // from the same object it passed in. Password mode masks the text and asks for the password
    // keyboard. Every other field, names and codes included, gets the email keyboard.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else KeyboardType.Email),
        modifier = Modifier.fillMaxWidth().testTag(tag),
    )
}

/** The sign-in's singletons, from the program's component. */
internal fun Context.signIn(): SignInSingletons =
    ((applicationContext as JEApplication).generatedComponent() as JEApplicationComponent).account.signIn
