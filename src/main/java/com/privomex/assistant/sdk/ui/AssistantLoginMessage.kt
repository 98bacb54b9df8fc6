/*
 * Shows an assistant chat message asking the user to sign in, and below it a loading indicator, a
 * login button or an inline email and password form, chosen by the current login state.
 * AssistantLoginMessage wraps this in AnimatedAssistantContentMessage, and when that animation
 * completes it sets isAnimated on the message, which changes the flags passed on later
 * recompositions. The inline form is used only when an onLogin callback is given; otherwise a
 * button calls onLoginOptionSelected. The form keeps both fields in its own remembered state and
 * hands them to onLogin when its button is pressed.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import state.LoginState
import resources.R
import theme.AppTheme

@Composable
internal fun AssistantLoginMessage(
    showLoginState: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.AuthenticationRequired,
    onLoginOptionSelected: () -> Unit,
    onLogin: ((String, String) -> Unit)? = null,
    loginState: State<LoginState>,
    jumpToBottom: MutableState<Long>
) {
    Row(modifier = Modifier.padding(8.dp)) {
        // Both flags come from the mutable isAnimated field. For example, with a fresh message and
        // showLoginState true, isLoggedIn is false and isLoginVisible is true; after onComplete
        // sets isAnimated, isLoggedIn is true and isLoginVisible is false. With showLoginState
        // false and no animation yet, both are false.
        val isLoggedIn = assistantMessage.isAnimated
        val isLoginVisible = !assistantMessage.isAnimated && showLoginState
        val requiredText = assistantResponse.message
        AnimatedAssistantContentMessage(
            visible = isLoggedIn,
            animate = isLoginVisible,
            messageText = requiredText,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom
        ) {
            // When showLoginState is false the content block is empty, whatever loginState holds.
            if (showLoginState) {
                when (loginState.value) {
                    // LoggedIn adds nothing below the message text.
                    LoginState.LoggedIn -> {
                    }

                    LoginState.LoggingIn -> Column(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                    ) {
                        LoadingIndicator()
                    }
                    // LoginFailed and LoggedOut take the same branch, so a failed attempt shows
                    // the same link or form again with no error text from this code.
                    LoginState.LoginFailed -> if (onLogin == null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        LoginLink(onLoginOptionSelected)
                    } else {
                        LoginForm(onLogin)
                    }

                    LoginState.Loading -> Column(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                    ) {
                        LoadingIndicator()
                    }

                    LoginState.LoggedOut -> if (onLogin == null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        LoginLink(onLoginOptionSelected)
                    } else {
                        LoginForm(onLogin)
                    }
                }
            }
        }
    }
}

@Composable
private fun LoginForm(
    onLogin: (String, String) -> Unit
) {
    // remember keeps typed text across recompositions only while LoginForm stays composed.
    // Switching to LoggingIn removes the form, so a later LoginFailed shows empty fields.
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    AssistantMessageBubble(position = ListItemPosition.LAST) {
        OutlinedTextField(
            value = username.getUsername(),
            onValueChange = { username.setUsername(it) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = AppTheme.colors.contentDefault),
            label = { Text(text = "Email") },
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = AppTheme.colors.borderFocused)
        )
        OutlinedTextField(
            value = password.getPassword(),
            onValueChange = { password.setPassword(it) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = AppTheme.colors.contentDefault),
            label = { Text(text = "Password") },
            visualTransformation = PasswordVisualTransformation(),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = AppTheme.colors.borderFocused)
        )
        pieButtonWithLabel(
            label = stringResource(R.string.assistant_chat_login),
            onClick = { onLogin(username.getUsername(), password.getPassword()) },
            style = ButtonStyle2.Primary,
            modifier = Modifier
                .padding(top = AppTheme.spacing.medium)
                .fillMaxWidth(),
            size = com.privomex.pie2.components.ComponentSize2.Medium
        )
    }
}

/**
 * These four extensions only read or write value. The username and password names do not tie them
 * to a particular field, so any MutableState<String> works with any of them.
 */
private fun MutableState<String>.setPassword(value: String) {
    this.value = value
}

private fun MutableState<String>.getUsername(): String {
    return value
}

private fun MutableState<String>.setUsername(value: String) {
    this.value = value
}

private fun MutableState<String>.getPassword(): String {
    return value
}

/**
 * A card with a single primary login button that calls onClick directly and collects no
 * credentials.
 */
@Composable
private fun LoginLink(onClick: () -> Unit) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.containerDefault)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            pieButtonWithLabel(
                label = stringResource(id = R.string.assistant_chat_login),
                onClick = onClick,
                style = ButtonStyle2.Primary,
                size = com.privomex.pie2.components.ComponentSize2.Medium
            )
        }
    }
}
