/*
 * Renders a labelled, single-line input that is either a plain `BasicTextField` or a
 * `BasicSecureTextField`, wrapped in a decorator that draws the label, container, supporting
 * content and error text. `PieTextInput` owns the `TextFieldState` and derives a resolved field
 * state from the caller's `fieldState`, which a soft character limit can override with an error.
 * Text changes flow out through a snapshot flow to `onValueChange`, but only while the field is
 * focused. The resolved state, colors, reveal toggle and counter are passed down into
 * `textFieldDecorator`, which composes `Label`, `Placeholder`, `TrailingContent` and
 * `SupportingContent` around the inner text field.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.Action
import com.privomex.pie.utils.EditableState
import com.privomex.pie.utils.actionClickable
import com.privomex.pie.utils.emptyString
import com.privomex.pie.utils.liveRegion
import icons.R
import kotlinx.coroutines.flow.collectLatest
import app.semantics.textInputSemantics

/**
 * PieTextInput renders a single-line text input field. Depending on [textVisibility] it is backed by a
 * [BasicTextField] or a [BasicSecureTextField].
 *
 * @param label The label shown above the input field.
 * @param onValueChange A callback invoked with the new text while the input field is focused.
 * @param modifier Modifier to apply to the input field.
 * @param semantics Optional semantics information for the input field.
 * @param characterLimit An optional character limit; exceeding it puts the field into an error state.
 * @param clearTextAction An optional action showing a clear text icon for plain input.
 * @param value The initial text value of the input field.
 * @param textVisibility Whether the text is shown plainly or obfuscated.
 * @param interactionSource An interaction source to observe interactions with the input.
 * @param onKeyboardAction Defines actions to take when keyboard actions occur.
 * @param keyboardOptions Options for configuring the keyboard behavior.
 * @param leadingContent Content displayed at the start of the input field.
 * @param placeholder An optional placeholder text displayed when the input field is empty.
 * @param size The size of the input field.
 * @param fieldState The state of the input field.
 * @param trailingContent Content displayed at the end of the input field.
 */
@Composable
fun PieTextInput(
    label: AccessibleText,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    semantics: TextInputSemantics? = null,
    characterLimit: TextInputCharacterLimit? = null,
    clearTextAction: ClearTextAction? = null,
    value: String = String.emptyString,
    textVisibility: TextVisibility = TextVisibility.Text,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onKeyboardAction: KeyboardActionHandler? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingContent: ContentSpec = ContentSpec.NoneContent,
    placeholder: String? = null,
    size: ComponentSize = ComponentSize.Medium,
    fieldState: FieldState2 = FieldState2.EnabledState,
    trailingContent: ContentSpec = ContentSpec.NoneContent,
) {
    // `value` only seeds the field state on first composition; `rememberTextFieldState` takes no
    // key, so later changes to `value` are not copied into the field.
    val state = rememberTextFieldState(value)
    // Read through a delegate, so the effect below sees the current focus each time new text
    // arrives, not the focus at launch.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Keyed on `fieldState`, so a new state from the caller replaces any error set by the
    // character-limit effect. Saveable, so an over-limit error survives recreation.
    val (resolvedFieldState, setResolvedFieldState) = rememberSaveable(fieldState) { mutableStateOf(fieldState) }
    // Starts masked and, being a plain `remember`, returns to masked after the composable leaves
    // composition or the activity is recreated.
    val isPasswordVisible = remember { mutableStateOf(false) }
    // Lets the effect that is launched once call the latest `onValueChange` without being
    // restarted when the caller passes a new lambda.
    val currentOnValueChange by rememberUpdatedState(onValueChange)

    // Keyed on `Unit`, so one collector runs for the field's whole lifetime. `snapshotFlow` also
    // emits the starting text, which is normally dropped because the field is not yet focused.
    LaunchedEffect(Unit) {
        snapshotFlow { state.text }.collectLatest {
            //Update the stateholder (view model state) only when it is focused
            if (isFocused) {
                currentOnValueChange.invoke(it.toString())
            }
        }
    }

    // A lambda rather than a value, so that `Label` reads `state.text.length` at the moment it
    // composes. It is null when there is no limit or the resolved state is not editable, and the
    // label then shows its own trailing content.
    val counterDescription: (() -> CounterDescription.CharacterCounter)? =
        if (characterLimit != null && resolvedFieldState is EditableState) {
            // The remembered lambda reads `state.text` on each call, so one instance stays valid
            // as the user types.
            val counter = remember {
                {
                    CounterDescription.CharacterCounter(
                        state.text.length,
                        characterLimit.maxCharactersLimit,
                        characterLimit.underLimitContentDescription,
                        characterLimit.overLimitErrorMessage,
                    )
                }
            }
            // Switches to an error state while the text is longer than the limit
            LaunchedEffect(fieldState, characterLimit) {
                // Example with a limit of 10: a 12-character text sets an error built from
                // `overLimitMessageFor(12)`. Trimming back to 10 restores the caller's
                // `fieldState`, because 10 > 10 is false.
                snapshotFlow { state.text }.collectLatest {
                    if (it.length > characterLimit.maxCharactersLimit) {
                        setResolvedFieldState(FieldState2.ErrorState(characterLimit.overLimitMessageFor(it.length)))
                    } else {
                        setResolvedFieldState(fieldState)
                    }
                }
            }
            counter
        } else {
            // Without a counter the resolved state is forced back to the caller's state, which
            // clears any error left over from a limit that has since been removed.
            setResolvedFieldState(fieldState)
            null
        }

    // The text is shown in clear only while the user has toggled it on and the field is editable.
    // Otherwise the secure variant's own mode applies, and plain input reports `Visible`.
    val obfuscationMode = if (isPasswordVisible.value && resolvedFieldState is EditableState) {
        TextObfuscationMode.Visible
    } else {
        (textVisibility as? TextVisibility.Secure)?.obfuscationMode ?: TextObfuscationMode.Visible
    }
    // Colors follow the resolved state, so an over-limit error also recolors the border, text and
    // cursor.
    val colors = PieTextInputTokens.colors(resolvedFieldState)
    val cursorBrush = colors.getCursorBrush().value
    // Only `DisabledState` disables the field. `ReadOnlyState` stays enabled and is passed as
    // `readOnly` to the plain field.
    val enabled = resolvedFieldState !is FieldState2.DisabledState
    val textStyle = PieTextInputTokens.getTextStyle().copy(color = colors.getTextColor().value)
    val passwordVisible = isPasswordVisible.value
    // Remembered so the toggle keeps one identity across recompositions while still flipping the
    // shared `isPasswordVisible` state.
    val onTogglePasswordVisibility: () -> Unit = remember {
        { isPasswordVisible.value = !isPasswordVisible.value }
    }
    // Rebuilt on every composition, so the decoration always reflects the current focus, resolved
    // state and reveal flag.
    val decorator = textFieldDecorator(
        label,
        counterDescription,
        size,
        colors,
        isFocused,
        resolvedFieldState,
        leadingContent,
        placeholder,
        state,
        clearTextAction,
        passwordVisible,
        onTogglePasswordVisibility,
        textVisibility,
        trailingContent,
        semantics,
    )
    val textFieldModifier = modifier.textInputSemantics(semantics, label, size, resolvedFieldState, obfuscationMode.value)
    // A hard limit stops input at `maxCharactersLimit` through `maxLength`. A soft limit adds no
    // transformation, so the text can pass the limit and the effect above marks the error instead.
    val inputTransformation = if (characterLimit != null && characterLimit.isHardLimit) {
        InputTransformation.maxLength(characterLimit.maxCharactersLimit)
    } else {
        null
    }

    when (textVisibility) {
        is TextVisibility.Text -> {
            BasicTextField(
                state = state,
                modifier = textFieldModifier,
                enabled = enabled,
                readOnly = resolvedFieldState is FieldState2.ReadOnlyState,
                inputTransformation = inputTransformation,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                onKeyboardAction = onKeyboardAction,
                lineLimits = TextFieldLineLimits.SingleLine,
                interactionSource = interactionSource,
                cursorBrush = cursorBrush,
                decorator = decorator,
            )
        }

        is TextVisibility.Secure -> {
            BasicSecureTextField(
                state = state,
                modifier = textFieldModifier,
                enabled = enabled,
                inputTransformation = inputTransformation,
                textStyle = textStyle,
                // The caller's options fill in the secure field's password keyboard defaults.
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, autoCorrectEnabled = false).merge(keyboardOptions),
                onKeyboardAction = onKeyboardAction,
                interactionSource = interactionSource,
                cursorBrush = cursorBrush,
                decorator = decorator,
                textObfuscationMode = obfuscationMode,
            )
        }
    }
}

/**
 * Builds the decorator from values captured at the call site. It draws the optional label, then a
 * bordered row holding leading content, the text area and trailing content, then an error message
 * when one is present.
 */
@Composable
private fun textFieldDecorator(
    label: AccessibleText,
    counterDescription: (() -> CounterDescription.CharacterCounter)?,
    size: ComponentSize,
    colors: PieTextInputTokens.Colors,
    isFocused: Boolean,
    fieldState: FieldState2,
    leadingContent: ContentSpec,
    placeholder: String?,
    state: TextFieldState,
    clearTextAction: ClearTextAction?,
    isPasswordVisible: Boolean,
    onTogglePasswordVisibility: () -> Unit,
    textVisibility: TextVisibility,
    trailingContent: ContentSpec,
    semantics: TextInputSemantics?,
): TextFieldDecorator = object : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Column {
            // An `AccessibleText` that is not `Text` draws no visible label; the label still
            // reaches the field through `textInputSemantics`.
            if (label is AccessibleText.Text) {
                Label(label, counterDescription)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = PieTextInputTokens.heightScaled(size).dp)
                    .background(colors.getContainerColor().value, PieTextInputTokens.getShape())
                    .border(
                        width = PieTextInputTokens.borderWidth(fieldState, isFocused),
                        color = colors.getBorderColor(isFocused).value,
                        shape = PieTextInputTokens.getShape(),
                    )
                    .padding(PieTextInputTokens.containerPaddingValues(size)),
                horizontalArrangement = Arrangement.spacedBy(PieTextInputTokens.getContentSpacing()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The leading slot and the trailing slot keep their own widths, and the weighted
                // box between them takes all the space that remains.
                LeadingContent(colors, leadingContent)
                //Text Area
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    innerTextField()
                    // Drawn after the inner field, so inside the `Box` it sits over the empty
                    // input at the same start alignment.
                    Placeholder(colors, placeholder, state)
                }
                TrailingContent(
                    clearTextAction,
                    colors,
                    isPasswordVisible,
                    fieldState,
                    onTogglePasswordVisibility,
                    textVisibility,
                    trailingContent,
                    state,
                )
            }
            // An error without a message changes only the colors and border. A message is placed
            // in a live region so that accessibility services announce it when it appears.
            if (fieldState is FieldState2.ErrorState && fieldState.message != null) {
                PieAssistiveText(
                    fieldState.message,
                    Modifier
                        .liveRegion(true)
                        .testTag("Pie::TextInput::Error"),
                    ResultStatus.Error,
                )
            }
        }
    }
}

@Composable
private fun Label(label: AccessibleText.Text, counterDescription: (() -> CounterDescription.CharacterCounter)?) {
    // A character counter, when present, takes the place of the label's own trailing content
    // instead of appearing next to it.
    PieFormLabel(
        label.getText(),
        Modifier.testTag("Pie::TextInput::Label"),
        label.getOptionalText(),
        counterDescription?.invoke() ?: label.getTrailingContent(),
    )
}

@Composable
private fun Placeholder(colors: PieTextInputTokens.Colors, text: String?, state: TextFieldState) {
    // A blank placeholder is never shown. The placeholder disappears as soon as the field holds
    // any character, spaces included.
    if (!text.isNullOrBlank() && state.text.isEmpty()) {
        Text(
            text = text,
            modifier = Modifier.testTag("Pie::TextInput::Placeholder"),
            color = colors.getPlaceholderColor().value,
            maxLines = 1,
            style = PieTextInputTokens.getPlaceholderTextStyle(),
        )
    }
}

@Composable
private fun LeadingContent(colors: PieTextInputTokens.Colors, leadingContent: ContentSpec) {
    // The suffix keeps the test tags of leading and trailing content distinct.
    SupportingContent(colors, leadingContent, "::Leading")
}

@Composable
private fun TrailingContent(
    clearTextAction: ClearTextAction?,
    colors: PieTextInputTokens.Colors,
    isPasswordVisible: Boolean,
    fieldState: FieldState2,
    onTogglePasswordVisibility: () -> Unit,
    textVisibility: TextVisibility,
    trailingContent: ContentSpec,
    state: TextFieldState,
) {
    // Caller content of `NoneContent` counts as empty, so the trailing row depends on it and on
    // the computed icon.
    val isTrailingNone = trailingContent is ContentSpec.NoneContent
    // The clear text icon is only offered for plain, non-empty, editable input. A secure input
    // offers its visibility toggle in the same place instead.
    val clearTextIcon: (@Composable () -> Unit)? = when (textVisibility) {
        // The eye icon switches between masked and plain text. Like the reveal itself, it is only
        // offered while the field is editable.
        is TextVisibility.Secure -> if (textVisibility.visibilityToggle != null && fieldState is EditableState) {
            {
                Icon(
                    IconDescriptor.DecorativeIcon(
                        if (isPasswordVisible) R.drawable.ic_pie_eye_eye_off_filled_large else R.drawable.ic_pie_eye_eye_on_filled_large,
                    ).tint(colors.getSupportingIconColor().value),
                    Modifier
                        .size(PieTextInputTokens.getIconSize())
                        .clickable(role = Role.Button, onClick = onTogglePasswordVisibility)
                        .testTag("Pie::TextInput::VisibilityToggle"),
                )
            }
        } else {
            null
        }

        is TextVisibility.Text -> {
            // Reading `state.text` here recomposes this slot as the text changes, so the clear
            // icon appears with the first character and goes away once the text is cleared.
            if (clearTextAction != null && state.text.isNotEmpty() && fieldState is EditableState) {
                {
                    ClearTextIcon(
                        colors,
                        Action(clearTextAction.contentDescription, { state.clearText() }),
                    )
                }
            } else {
                null
            }
        }
    }
    // The row is emitted only when there is an icon or caller content, so an empty trailing slot
    // adds no extra spacing inside the container row.
    if (!isTrailingNone || clearTextIcon != null) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(PieTextInputTokens.getTrailingContentSpacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clear or toggle icon is placed before any caller-supplied trailing content.
            clearTextIcon?.invoke()
            if (!isTrailingNone) {
                SupportingContent(colors, trailingContent, "::Trailing")
            }
        }
    }
}

@Composable
private fun ClearTextIcon(
    colors: PieTextInputTokens.Colors,
    clearTextAction: Action,
) {
    // An unbounded ripple with the icon size as radius, tinted like the icon itself.
    val ripple = ripple(bounded = false, radius = PieTextInputTokens.getIconSize(), color = colors.getSupportingIconColor().value)
    // Remembered per icon so its ripple interactions survive recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Icon(
        IconDescriptor.DecorativeIcon(R.drawable.ic_pie_functionality_close_circle).tint(colors.getSupportingIconColor().value),
        Modifier
            .size(PieTextInputTokens.getIconSize())
            .actionClickable(clearTextAction, indication = ripple, interactionSource = interactionSource)
            .testTag("Pie::TextInput::ClearText"),
    )
}

@Composable
private fun SupportingContent(
    colors: PieTextInputTokens.Colors,
    content: ContentSpec,
    tag: String,
) {
    // Each content kind gets its own test tag with the leading or trailing suffix. `NoneContent`
    // draws nothing.
    when (content) {
        is ContentSpec.IconContent -> {
            val ripple = ripple(bounded = false, radius = PieTextInputTokens.getIconSize(), color = colors.getSupportingIconColor().value)
            val interactionSource = remember { MutableInteractionSource() }
            val iconModifier = Modifier.size(PieTextInputTokens.getIconSize())
            val action = content.action
            Icon(
                content.icon.tint(colors.getSupportingIconColor().value),
                (if (action != null) {
                    iconModifier.actionClickable(action, indication = ripple, interactionSource = interactionSource)
                } else {
                    iconModifier
                }).testTag("Pie::TextInput::SupportingIcon$tag"),
            )
        }

        is ContentSpec.TextContent -> {
            Text(
                text = content.text,
                modifier = Modifier.testTag("Pie::TextInput::SupportingText$tag"),
                color = colors.getSupportingTextColor().value,
                style = PieTextInputTokens.getSupportingTextTextStyle(),
            )
        }

        is ContentSpec.CardPaymentMethodContent -> {
            // The payment method icon takes its size from the content padding token, not from the
            // icon size token used by the other icons.
            val modifier = Modifier
                .size(PieTextInputTokens.getContentPadding())
                .testTag("Pie::TextInput::SupportingPaymentMethod$tag")
            Icon(content.paymentMethod, modifier)
        }

        is ContentSpec.NoneContent -> {}
    }
}
