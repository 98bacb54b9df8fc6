/*
 * Renders a bordered text input with a label row, a character count, a placeholder, leading and
 * trailing icons, a password-visibility toggle and an error row. It comes in two overloads: one
 * takes a plain String and keeps the caret and selection itself, and the other is driven entirely
 * by a caller-held TextFieldValue. Both overloads resolve the text color and the password
 * transformation, then ask the private build helpers for optional composable slots. They place
 * those slots inside the decorationBox of a BasicTextField. Each slot is called with ?.invoke, so
 * a helper that returns null leaves its place empty. Whether the password text is shown is
 * saveable state held by each field and flipped by the eye button.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import designsystem.R
import textinput.JetTextFieldColors
import textinput.JetTextFieldDefaults
import textinput.JetTextSecurity
import textinput.JetTextStyle
import textinput.RestaurantsAndFilters

/**
 * Text field that keeps its own [TextFieldValue] for the given [value] and reports text changes through [onValueChange].
 *
 * @param value is the text content typed/displayed.
 * @param onValueChange is called with the new text when it differs from [value].
 * @param textStyle is the text-style used for the input, its unspecified color is taken from [colors].
 * @param label is the text displayed above the text-field.
 * @param assistiveText is the text displayed above the text-field, at the end.
 * @param hasAssistive when true the character count is displayed after the [assistiveText].
 * @param maxLength is displayed as the limit of the character count, 0 displays the count alone.
 * @param placeholder is displayed while the text-field is empty.
 * @param errorText is the message displayed under the text-field when [isError] is true.
 * @param jetTextSecurity decides whether the password toggle is displayed and whether the text starts visible.
 * @param placeholderContent replaces the [placeholder] text when provided.
 */
@Composable
fun JetTextFieldImpl(
    isEnabled: Boolean,
    readOnly: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    singleLine: Boolean,
    textStyle: TextStyle,
    label: String?,
    assistiveText: String?,
    hasAssistive: Boolean,
    maxLength: Int,
    placeholder: String?,
    errorText: String?,
    leadingIcon: ImageVector?,
    trailingIcon: ImageVector?,
    onTrailingIconClick: () -> Unit,
    isLoading: Boolean,
    jetTextSecurity: JetTextSecurity,
    isError: Boolean,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: JetTextFieldColors,
    size: RestaurantsAndFilters,
    placeholderOverflow: TextOverflow,
    placeholderMaxLines: Int,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLines: Int = Int.MAX_VALUE,
    placeholderContent: (@Composable () -> Unit)? = null
) {
    // The local value keeps its own selection and composition while its text is [value], so
    // typing or moving the cursor does not reset it. A [value] that differs from it is shown with
    // the caret at its end. For example, "abc" gives a selection of 3..3.
    var textFieldValueState by remember {
        // remember has no key, so this state outlives recompositions that bring a new value; the
        // comparison that follows decides whether it is still the one shown.
        mutableStateOf(TextFieldValue(value, TextRange(value.length)))
    }
    // Both transformedText and the field itself use this value, whose text always comes from
    // [value].
    val textFieldValue =
        if (textFieldValueState.text == value) textFieldValueState else TextFieldValue(value, TextRange(value.length))

    // Maps the security mode to a pair: whether a toggle exists and whether the text starts
    // unmasked. NONE gives no toggle and plain text, and SECURE_START_VISIBLE gives a toggle with
    // the text already shown.
    val (isSecure, isTextVisible) = when (jetTextSecurity) {
        JetTextSecurity.SECURE_START_HIDDEN -> true to false
        JetTextSecurity.SECURE_START_VISIBLE -> true to true
        JetTextSecurity.NONE -> false to true
    }
    // These values are read once, on first composition, and restored after recreation. No key
    // reruns the initializer, so a later jetTextSecurity value neither adds nor removes the
    // toggle, and it does not reset whether the text is visible.
    val hasPasswordToggle by rememberSaveable { mutableStateOf(isSecure) }
    var isPasswordVisible by rememberSaveable { mutableStateOf(isTextVisible) }
    // This is held in plain remember, not saved, but it is rebuilt from the saved
    // isPasswordVisible. After a configuration change the mask therefore matches the restored
    // visibility. The toggle handler updates both values together, so they stay consistent.
    var passwordVisualTransformation by remember {
        mutableStateOf(if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation())
    }

    // An unspecified color in textStyle falls back to the enabled or disabled text color from
    // colors, while an explicit color wins. The merge then overlays only that color onto the
    // caller's style.
    val textColor = textStyle.color.takeOrElse { colors.textColor(isEnabled).value }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // The transformed text serves only to decide whether the placeholder shows.
    // PasswordVisualTransformation replaces each character with one mask character, so the output
    // is empty exactly when the text is. The value is recomputed only when the text or the
    // transformation instance changes.
    val transformedText = remember(textFieldValue.annotatedString, passwordVisualTransformation) {
        passwordVisualTransformation.filter(textFieldValue.annotatedString)
    }.text

    val labelContent = buildLabel(
        label, JetTextStyle.LABEL, false, "label_text_tag", colors, isError, isEnabled, interactionSource
    )
    // The assistive text gets the " - " separator only when the character count follows it. For
    // example, with assistiveText "Optional", hasAssistive true and maxLength 20, typing "hello"
    // draws "Optional - " followed by "5/20".
    val assistiveContent = buildLabel(
        assistiveText, JetTextStyle.ASSISTIVE, hasAssistive, "label_assistive_right_text_tag", colors, isError,
        isEnabled, interactionSource
    )
    // This counts textFieldValue.text, which always equals value, so the count follows the
    // caller's text rather than edits the caller has not yet accepted.
    val characterCountContent = buildCharacterCount(
        hasAssistive, textFieldValue.text, maxLength, colors, isError, isEnabled, interactionSource
    )
    val placeholderText = buildPlaceHolder(
        placeholder, colors, isEnabled, transformedText, placeholderOverflow, placeholderMaxLines
    )
    val errorContent = buildError(errorText, colors, isError)
    val leadingContent = buildLeadingIcon(leadingIcon, colors, isEnabled, isError)
    // When isLoading is true, the spinner replaces the trailing icon and its click handler.
    val trailingContent = buildTrailingIcon(trailingIcon, colors, isEnabled, isError, isLoading, onTrailingIconClick)
    val passwordVisibilityContent = buildPasswordVisibilityComposable(
        hasPasswordToggle,
        isPasswordVisible,
        {
            // The visibility flip and the transformation swap happen in one handler. The new
            // transformation instance changes the key of the transformedText remember, so the
            // masked text is recomputed on the next composition.
            isPasswordVisible = !isPasswordVisible
            passwordVisualTransformation =
                if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()
        },
        colors,
        isEnabled,
        isError
    )

    val resources = LocalContext.current.resources
    // The error semantics need a non-null message, so a missing errorText is replaced by the
    // default error string from resources.
    val errorMessage = errorText ?: resources.getString(R.string.default_error_message)

    // The error semantics are set only while isError is true. Both size lookups use !!, here and
    // for contentPaddings below, so they throw if size has no entry in heights or contentPaddings.
    val textFieldModifier = modifier
        .semantics { if (isError) error(errorMessage) }
        .defaultMinSize(JetTextFieldDefaults.minWidth, JetTextFieldDefaults.heights[size]!!)

    // Every edit is stored locally, so the caret and selection survive, but the caller hears only
    // about text changes. Moving the cursor inside "abc" updates textFieldValueState and calls
    // nothing, while typing "d" calls onValueChange("abcd").
    BasicTextField(
        value = textFieldValue,
        onValueChange = { textFieldValue ->
            textFieldValueState = textFieldValue
            if (value != textFieldValue.text) {
                // If the caller keeps the old text, the stored text no longer matches value. The
                // field then shows value again, with the caret at its end.
                onValueChange(textFieldValue.text)
            }
        },
        modifier = textFieldModifier,
        enabled = isEnabled,
        readOnly = readOnly,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = passwordVisualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            Column {
                // The top row puts the label at the start. The inner full-width row with End
                // arrangement pushes the assistive text and the count to the far end.
                Row {
                    labelContent?.invoke()
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        assistiveContent?.invoke()
                        characterCountContent?.invoke()
                    }
                }
                // This is the bordered, filled input area. The border color comes from colors
                // using the enabled and error states and the interaction source, and size picks
                // the inner padding.
                Box(
                    modifier = textFieldModifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                JetTextFieldDefaults.borderWidth,
                                colors.borderColor(isEnabled, isError, interactionSource).value
                            ),
                            shape
                        )
                        .background(colors.backgroundColor(isEnabled).value, shape)
                        .padding(JetTextFieldDefaults.contentPaddings[size]!!)
                ) {
                    // The leading icon and the editable text share one vertically centred row.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        leadingContent?.invoke()
                        // The trailing row is drawn over the end of the box, not beside the text,
                        // so the text box reserves end padding for it. With both a trailing icon
                        // and the toggle, it reserves two icon widths plus one icon padding. With
                        // neither, it reserves textEndPadding. With exactly one of them, it
                        // reserves one icon width plus the icon padding.
                        Box(
                            modifier = Modifier.padding(
                                end = if (trailingIcon != null && hasPasswordToggle) {
                                    JetTextFieldDefaults.iconSize + JetTextFieldDefaults.iconSize +
                                        JetTextFieldDefaults.iconPadding
                                } else if (trailingIcon == null && !hasPasswordToggle) {
                                    JetTextFieldDefaults.textEndPadding
                                } else {
                                    JetTextFieldDefaults.iconSize + JetTextFieldDefaults.iconPadding
                                }
                            )
                        ) {
                            // innerTextField and the placeholder are stacked in the same Box, so
                            // the placeholder sits where the typed text begins.
                            innerTextField()
                            // A custom placeholder takes the place of the placeholder text.
                            placeholderContent?.invoke() ?: placeholderText?.invoke()
                        }
                    }
                    // The toggle and the trailing slot are aligned to the centre end of the box,
                    // with the toggle placed before the trailing icon or spinner.
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        passwordVisibilityContent?.invoke(Modifier)
                        trailingContent?.invoke(Modifier)
                    }
                }
                // The error row sits below the bordered box, outside its border and padding.
                errorContent?.invoke()
            }
        }
    )
}

/**
 * Text field driven by an external [TextFieldValue].
 *
 * @param value is the text content typed/displayed, with its selection.
 * @param onValueChange is called with every new [TextFieldValue].
 * @param textStyle is the text-style used for the input, its unspecified color is taken from [colors].
 * @param label is the text displayed above the text-field.
 * @param assistiveText is the text displayed above the text-field, at the end.
 * @param hasAssistive when true the character count is displayed after the [assistiveText].
 * @param maxLength is displayed as the limit of the character count, 0 displays the count alone.
 * @param placeholder is displayed while the text-field is empty.
 * @param errorText is the message displayed under the text-field when [isError] is true.
 * @param jetTextSecurity decides whether the password toggle is displayed and whether the text starts visible.
 */
@Composable
fun JetTextFieldImpl(
    isEnabled: Boolean,
    readOnly: Boolean,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean,
    textStyle: TextStyle,
    label: String?,
    assistiveText: String?,
    hasAssistive: Boolean,
    maxLength: Int,
    placeholder: String?,
    errorText: String?,
    leadingIcon: ImageVector?,
    isLoading: Boolean,
    trailingIcon: ImageVector?,
    onTrailingIconClick: () -> Unit,
    jetTextSecurity: JetTextSecurity,
    isError: Boolean,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    colors: JetTextFieldColors,
    size: RestaurantsAndFilters,
    placeholderOverflow: TextOverflow,
    placeholderMaxLines: Int,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLines: Int = Int.MAX_VALUE
) {
    // This uses the same security mapping and saved toggle state as the String overload. No local
    // TextFieldValue is kept here, so the caller owns both the text and the selection.
    val (isSecure, isTextVisible) = when (jetTextSecurity) {
        JetTextSecurity.SECURE_START_HIDDEN -> true to false
        JetTextSecurity.SECURE_START_VISIBLE -> true to true
        JetTextSecurity.NONE -> false to true
    }
    val hasPasswordToggle by rememberSaveable { mutableStateOf(isSecure) }
    var isPasswordVisible by rememberSaveable { mutableStateOf(isTextVisible) }
    var passwordVisualTransformation by remember {
        mutableStateOf(if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation())
    }

    val textColor = textStyle.color.takeOrElse { colors.textColor(isEnabled).value }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // This is keyed on the caller's value, so the placeholder check follows whatever value the
    // caller passes.
    val transformedText = remember(value.annotatedString, passwordVisualTransformation) {
        passwordVisualTransformation.filter(value.annotatedString)
    }.text

    val labelContent = buildLabel(
        label, JetTextStyle.LABEL, false, "label_text_tag", colors, isError, isEnabled, interactionSource
    )
    val assistiveContent = buildLabel(
        assistiveText, JetTextStyle.ASSISTIVE, hasAssistive, "label_assistive_right_text_tag", colors, isError,
        isEnabled, interactionSource
    )
    // The count is taken from value.text, so it includes every character the caller has accepted.
    val characterCountContent = buildCharacterCount(
        hasAssistive, value.text, maxLength, colors, isError, isEnabled, interactionSource
    )
    val placeholderText = buildPlaceHolder(
        placeholder, colors, isEnabled, transformedText, placeholderOverflow, placeholderMaxLines
    )
    val errorContent = buildError(errorText, colors, isError)
    val leadingContent = buildLeadingIcon(leadingIcon, colors, isEnabled, isError)
    val trailingContent = buildTrailingIcon(trailingIcon, colors, isEnabled, isError, isLoading, onTrailingIconClick)
    val passwordVisibilityContent = buildPasswordVisibilityComposable(
        hasPasswordToggle,
        isPasswordVisible,
        {
            isPasswordVisible = !isPasswordVisible
            passwordVisualTransformation =
                if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()
        },
        colors,
        isEnabled,
        isError
    )

    val resources = LocalContext.current.resources
    val errorMessage = errorText ?: resources.getString(R.string.default_error_message)

    val textFieldModifier = modifier
        .semantics { if (isError) error(errorMessage) }
        .defaultMinSize(JetTextFieldDefaults.minWidth, JetTextFieldDefaults.heights[size]!!)

    // Every change is forwarded, including a caret or selection move that leaves the text the
    // same. The caller must pass the new value back for edits and cursor moves to appear.
    BasicTextField(
        value = value,
        onValueChange = { textFieldValue -> onValueChange(textFieldValue) },
        modifier = textFieldModifier,
        enabled = isEnabled,
        readOnly = readOnly,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = passwordVisualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            Column {
                Row {
                    labelContent?.invoke()
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        assistiveContent?.invoke()
                        characterCountContent?.invoke()
                    }
                }
                Box(
                    modifier = textFieldModifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                JetTextFieldDefaults.borderWidth,
                                colors.borderColor(isEnabled, isError, interactionSource).value
                            ),
                            shape
                        )
                        .background(colors.backgroundColor(isEnabled).value, shape)
                        .padding(JetTextFieldDefaults.contentPaddings[size]!!)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        leadingContent?.invoke()
                        // The end padding follows the same three cases as the String overload,
                        // keeping the text clear of the overlaid toggle and trailing icon.
                        Box(
                            modifier = Modifier.padding(
                                end = if (trailingIcon != null && hasPasswordToggle) {
                                    JetTextFieldDefaults.iconSize + JetTextFieldDefaults.iconSize +
                                        JetTextFieldDefaults.iconPadding
                                } else if (trailingIcon == null && !hasPasswordToggle) {
                                    JetTextFieldDefaults.textEndPadding
                                } else {
                                    JetTextFieldDefaults.iconSize + JetTextFieldDefaults.iconPadding
                                }
                            )
                        ) {
                            // This overload has no custom placeholder slot, so only the
                            // placeholder text can appear here.
                            innerTextField()
                            placeholderText?.invoke()
                        }
                    }
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        passwordVisibilityContent?.invoke(Modifier)
                        trailingContent?.invoke(Modifier)
                    }
                }
                errorContent?.invoke()
            }
        }
    )
}

/**
 * Returns null when no toggle is wanted, so the call site skips it. The eye-off icon is drawn
 * while the text is visible and the eye-on icon while it is masked. The button is sized to one
 * icon, matching the width the text box reserves for it.
 */
@Composable
private fun buildPasswordVisibilityComposable(
    isVisible: Boolean,
    isPasswordVisible: Boolean,
    onClick: () -> Unit,
    colors: JetTextFieldColors,
    isEnabled: Boolean,
    isError: Boolean
): (@Composable (Modifier) -> Unit)? =
    if (isVisible) {
        { innerModifier ->
            val securedIcon = ImageVector.vectorResource(R.drawable.ic_pie_eye_eye_on_filled_large)
            val unsecuredIcon = ImageVector.vectorResource(R.drawable.ic_pie_eye_eye_off_filled_large)

            IconButton(
                onClick = { onClick() },
                modifier = innerModifier
                    .width(JetTextFieldDefaults.iconSize)
                    .height(JetTextFieldDefaults.iconSize)
                    .testTag("password_button_tag")
            ) {
                Icon(
                    painter = rememberVectorPainter(if (isPasswordVisible) unsecuredIcon else securedIcon),
                    contentDescription = null,
                    tint = colors.trailingIconColor(isEnabled, isError).value
                )
            }
        }
    } else {
        null
    }

/**
 * Always returns a lambda, never null. A null label makes that lambda draw nothing, so the call
 * site's ?.invoke always runs. With hasSeparator true, "Optional" is drawn as "Optional - ".
 */
private fun buildLabel(
    label: String?,
    style: JetTextStyle,
    hasSeparator: Boolean,
    testTag: String,
    colors: JetTextFieldColors,
    isError: Boolean,
    isEnabled: Boolean,
    interactionSource: MutableInteractionSource
): (@Composable () -> Unit)? = {
    if (label != null) {
        Text(
            text = label + if (hasSeparator) " - " else "",
            modifier = Modifier
                .padding(JetTextFieldDefaults.labelPadding)
                .testTag(testTag),
            color = colors.labelColor(isEnabled, isError, interactionSource).value,
            style = JetTextFieldDefaults.textStyle(style)
        )
    }
}

/**
 * Always returns a lambda, and with isVisible false it draws nothing. It shows the length of text,
 * plus "/maxLength" when maxLength is not 0. For example, "hello" with 20 gives "5/20", and with 0
 * gives "5".
 */
private fun buildCharacterCount(
    isVisible: Boolean,
    text: String,
    maxLength: Int,
    colors: JetTextFieldColors,
    isError: Boolean,
    isEnabled: Boolean,
    interactionSource: MutableInteractionSource
): (@Composable () -> Unit)? = {
    if (isVisible) {
        val actualLength = text.length.toString()
        val countText = actualLength + if (maxLength != 0) "/$maxLength" else ""
        // Screen readers get a sentence built from a string resource instead of the raw "5/20".
        // The single form receives only the length, and the max form receives the length and the
        // limit as format arguments.
        val countDescription = if (maxLength == 0) {
            String.format(
                stringResource(texts.R.string.character_count_single_content_description),
                actualLength
            )
        } else {
            String.format(
                stringResource(texts.R.string.character_count_max_content_description),
                actualLength,
                maxLength
            )
        }

        Text(
            text = countText,
            modifier = Modifier
                .padding(JetTextFieldDefaults.labelPadding)
                .semantics { contentDescription = countDescription }
                .testTag("char_count_text_tag"),
            color = colors.labelColor(isEnabled, isError, interactionSource).value,
            style = JetTextFieldDefaults.textStyle(JetTextStyle.ASSISTIVE)
        )
    }
}

/**
 * Always returns a lambda. It draws the placeholder only while placeholder is non-null and the
 * transformed text is empty, so the placeholder disappears as soon as one character is typed.
 */
private fun buildPlaceHolder(
    placeholder: String?,
    colors: JetTextFieldColors,
    isEnabled: Boolean,
    transformedText: AnnotatedString,
    overflow: TextOverflow,
    maxLines: Int
): (@Composable () -> Unit)? = {
    if (placeholder != null) {
        if (transformedText.isEmpty()) {
            Text(
                text = placeholder,
                modifier = Modifier.testTag("placeholder_text_tag"),
                color = colors.placeholderColor(isEnabled).value,
                overflow = overflow,
                maxLines = maxLines,
                style = JetTextFieldDefaults.textStyle(JetTextStyle.PLACEHOLDER)
            )
        }
    }
}

/**
 * Always returns a lambda, and a null errorText draws nothing at all. When errorText is set but
 * isError is false, the Row is composed with no children, so the error icon and text appear only
 * while isError is true.
 */
private fun buildError(
    errorText: String?,
    colors: JetTextFieldColors,
    isError: Boolean
): (@Composable () -> Unit)? = {
    if (errorText != null) {
        val displayedError = if (!isError) "" else errorText
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (isError) {
                Icon(
                    painter = rememberVectorPainter(JetTextFieldDefaults.errorIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = JetTextFieldDefaults.iconPadding)
                        .width(JetTextFieldDefaults.errorIconSize)
                        .height(JetTextFieldDefaults.errorIconSize)
                        .testTag("error_icon_tag"),
                    tint = colors.errorColor().value
                )
                // The message is removed from accessibility by clearAndSetSemantics, because the
                // field already carries the error through its own error semantics. The message is
                // therefore exposed once, through the field.
                Text(
                    text = displayedError,
                    modifier = Modifier
                        .padding(JetTextFieldDefaults.errorTextPadding)
                        .testTag("error_text_tag")
                        .clearAndSetSemantics { },
                    color = colors.errorColor().value,
                    style = JetTextFieldDefaults.textStyle(JetTextStyle.ERROR)
                )
            }
        }
    }
}

/**
 * Returns null without an icon, so no space is taken before the text. Otherwise the icon's end
 * padding separates it from the text, and its tint follows the enabled and error states.
 */
private fun buildLeadingIcon(
    leadingIcon: ImageVector?,
    colors: JetTextFieldColors,
    isEnabled: Boolean,
    isError: Boolean
): (@Composable () -> Unit)? =
    if (leadingIcon != null) {
        {
            Icon(
                painter = rememberVectorPainter(leadingIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = JetTextFieldDefaults.iconPadding)
                    .width(JetTextFieldDefaults.iconSize)
                    .height(JetTextFieldDefaults.iconSize)
                    .testTag("prefix_icon_tag"),
                tint = colors.leadingIconColor(isEnabled, isError).value
            )
        }
    } else {
        null
    }

/**
 * The spinner takes precedence: with isLoading true it is returned even when trailingIcon is set,
 * and it has no click handler. Otherwise a non-null icon becomes a clickable icon with start
 * padding. With neither, null leaves the trailing row holding only the toggle, if there is one.
 */
private fun buildTrailingIcon(
    trailingIcon: ImageVector?,
    colors: JetTextFieldColors,
    isEnabled: Boolean,
    isError: Boolean,
    isLoading: Boolean,
    onTrailingIconClick: () -> Unit
): (@Composable (Modifier) -> Unit)? {
    if (isLoading) {
        return { iconModifier ->
            CircularProgressIndicator(
                modifier = iconModifier
                    .width(JetTextFieldDefaults.iconSize)
                    .height(JetTextFieldDefaults.iconSize)
            )
        }
    }
    if (trailingIcon != null) {
        return { iconModifier ->
            Icon(
                painter = rememberVectorPainter(trailingIcon),
                contentDescription = null,
                modifier = iconModifier
                    .padding(start = JetTextFieldDefaults.iconPadding)
                    .width(JetTextFieldDefaults.iconSize)
                    .height(JetTextFieldDefaults.iconSize)
                    .testTag("suffix_icon_tag")
                    .clickable(onClick = onTrailingIconClick),
                tint = colors.trailingIconColor(isEnabled, isError).value
            )
        }
    }
    return null
}
