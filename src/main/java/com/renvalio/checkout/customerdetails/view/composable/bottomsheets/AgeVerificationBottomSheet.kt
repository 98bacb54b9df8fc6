/*
 * Builds the age-verification bottom sheet, which collects a first name, a last name and a date of
 * birth, then submits them together. AgeVerificationBottomSheet owns the state. It holds the two
 * name values and three saveable year, month and day integers, seeded from the UI state's date of
 * birth. NameAndSurname edits the names only through callbacks. DateOfBirthPicker shows a
 * read-only field that opens a MaterialDatePicker through showDatePicker. Its positive-button
 * listener writes the chosen date back into the shared year, month and day states and into the
 * shown text. The confirm button reads those same states, so the picker must update them before
 * submission for a new date to be sent.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.android.material.datepicker.MaterialDatePicker
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.AssistiveTextVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.FieldState
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.InputLabel
import com.privomex.pie2.components.PieAssistiveText
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.IconGraphics
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.ofResource
import com.privomex.pie2.utils.Action
import loading.LocalShowPlaceholder
import app.checkout.state.CustomerDetailsUiState
import datetime.CustomerDetailsBottomSheetHost
import datetime.TimeFormatter
import datetime.ZeroPadder
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.CustomerDetailsField
import html.toAnnotatedString
import icons.R as IconsR
import illustrations.R as IllustrationsR
import resources.R
import theme.PieTheme
import uitext.resolveString
import validation.MaxCharactersValidator
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Fills the format pattern with the year unchanged and with month and day passed through
 * ZeroPadder.pad. Callers must pass a 1-based month, since both call sites add one to Calendar's
 * zero-based month. For example, a March date is stored as 2 and arrives here as 3.
 */
private fun formatDateOfBirth(
    dateOfBirthUtcFormat: String,
    year: Int,
    month: Int,
    day: Int,
    prependZeroIfOneDigit: ZeroPadder = ZeroPadder()
): String = String.format(dateOfBirthUtcFormat, year,
        prependZeroIfOneDigit.pad(month),
        prependZeroIfOneDigit.pad(day))

// A name is valid when it is not blank and fits within the allowed number of characters
private fun TextFieldValue.isValidName(
    maxCharsValue: Int,
    isWithinMaxCharacters: (Int, String) -> Boolean = MaxCharactersValidator()::isWithinMaxCharacters
): Boolean {
    // The isNotEmpty check is already covered by !isBlank, so a name like "   " fails on blankness
    // alone. The length check is an injected function so tests can swap the validator.
    return text.isNotEmpty() && !text.isBlank() && isWithinMaxCharacters.invoke(maxCharsValue, text)
}

/**
 * Renders the sheet and owns the name and date state passed down to its children. The only path to
 * onDateSubmit is the confirm button, and it fires only when both names are valid. The date is
 * sent as formatDateOfBirth output built from the shared year, month and day states.
 */
@Composable
@Suppress("LongParameterList")
fun AgeVerificationBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    convertTimeStringToEpochTime: CustomerDetailsBottomSheetHost = CustomerDetailsBottomSheetHost(),
    getFragmentManager: () -> FragmentManager? = { null },
    onFieldFocused: (CustomerDetailsField) -> Unit = { },
    onDateSubmit: (AgeVerificationSubmitted) -> Unit = { },
) {
    val scrollState = rememberScrollState()
    // Starts from the current time in the default zone. If the converter returns null for the
    // stored date of birth, the initial year, month and day fall back to today. This runs on every
    // recomposition, but only the first result is read by the rememberSaveable initialisers below.
    val date = Calendar.getInstance()
    convertTimeStringToEpochTime.convertTimeStringToEpochTime(
        displayCustomerDetails.dateOfBirth
    )?.let { epoch -> date.time = Date(epoch) }

    // Calendar.MONTH is zero-based and is stored as-is, so every place that formats the date must
    // add one. rememberSaveable keeps these values across configuration changes.
    val year = rememberSaveable { mutableIntStateOf(date.get(Calendar.YEAR)) }
    val month = rememberSaveable { mutableIntStateOf(date.get(Calendar.MONTH)) }
    val day = rememberSaveable { mutableIntStateOf(date.get(Calendar.DAY_OF_MONTH)) }

    // The same pattern is used by the confirm button and by the picker listener, so the submitted
    // string and the stored picker string have the same shape.
    val dateOfBirthUtcFormat = stringResource(id = R.string.checkout_age_verification_date_utc_format)
    val maxFirstName: Int = integerResource(R.integer.customer_details_form_max_first_name_length)
    val maxLastName: Int = integerResource(R.integer.customer_details_form_max_last_name_length)

    // remember has no key here, so a later change to displayCustomerDetails.firstName or lastName
    // does not replace text the user has already typed.
    var firstNameValue: TextFieldValue by remember { mutableStateOf(
        TextFieldValue(displayCustomerDetails.firstName?: "")
    )}
    var lastNameValue: TextFieldValue by remember { mutableStateOf(
        TextFieldValue(displayCustomerDetails.lastName?: "")
    )}

    Column(modifier = modifier.fillMaxSize()) {
        // weight(1f) gives the scrolling content all height left over after the spacers and
        // button, which keeps the confirm button fixed at the bottom while the form scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
        ) {
            DateOfBirthHeaderImage()
            Column(modifier = Modifier.padding(horizontal = PieTheme.spacing.large)) {
                DateOfBirthHeaderText()

                // NameAndSurname holds no name state of its own. These two lambdas are the only
                // way typed text reaches firstNameValue and lastNameValue.
                NameAndSurname(
                    displayCustomerDetails, maxFirstName, maxLastName, firstNameValue, lastNameValue,
                    onFieldFocused,
                    { firstNameValue = it },
                    { lastNameValue = it },
                )

                // The picker receives the same MutableIntState objects that the confirm button
                // reads, which is how a picked date reaches the submission.
                DateOfBirthPicker(
                    label = stringResource(id = R.string.date_of_birth_verification_date_picker_label),
                    dateOfBirthUtcFormat = dateOfBirthUtcFormat,
                    year = year,
                    month = month,
                    day = day,
                    getFragmentManager = getFragmentManager,
                    displayCustomerDetails = displayCustomerDetails,
                    convertTimeStringToEpochTime = convertTimeStringToEpochTime,
                )

                // The shared error is resolved to a string and is shown only when that string has
                // visible characters. A blank or empty resolution hides the assistive text
                // entirely.
                if (!resolveString(displayCustomerDetails.error).isBlank()) {
                    PieAssistiveText(
                        data = AssistiveTextData(
                            text = resolveString(displayCustomerDetails.error), variant = AssistiveTextVariant.Error
                        ),
                        modifier = Modifier.testTag("tag_checkout_date_picker")
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(PieTheme.spacing.large))

        // Tapping confirm with an invalid name does nothing. The field-level error states in
        // NameAndSurname are the only feedback. While isLoading is true the button shows its
        // loading state.
        PieButton(
            label = stringResource(id = R.string.date_of_birth_verification_confirm),
            onClick = {
                if (firstNameValue.isValidName(maxFirstName) && lastNameValue.isValidName(maxLastName)) {
                    onDateSubmit(
                        AgeVerificationSubmitted(
                            formatDateOfBirth(dateOfBirthUtcFormat, year.intValue, month.intValue + 1, day.intValue),
                            firstNameValue.text,
                            lastNameValue.text
                        )
                    )
                }
            },
            variant = ButtonStyle2.Primary,
            modifier = Modifier
                .placeholder(
                    visible = LocalShowPlaceholder.current,
                    shape = RoundedCornerShape(PieTheme.spacing.extraLarge),
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .padding(horizontal = PieTheme.spacing.large)
                .testTag("button_continue_age_check_tag"),
            size = ComponentSize2.Large,
            state = if (displayCustomerDetails.isLoading) ButtonState.Loading() else ButtonState.Enabled,
            sizing = Sizing.Fluid,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.large))
    }
}

/**
 * Draws the two name inputs and reports focus through onFieldFocused with the matching field
 * constant. Edits go out through the change callbacks, and the error state of each field is
 * derived from its current value on every recomposition.
 */
@Composable
@Suppress("LongParameterList")
private fun NameAndSurname(
    displayCustomerDetails: CustomerDetailsUiState,
    maxFirstNameLength: Int,
    maxLastNameLength: Int,
    firstNameValue: TextFieldValue,
    lastNameValue: TextFieldValue,
    onFieldFocused: (CustomerDetailsField) -> Unit,
    onFirstNameChanged: (TextFieldValue) -> Unit,
    onLastNameChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    isWithinMaxCharacters: (Int, String) -> Boolean = MaxCharactersValidator()::isWithinMaxCharacters
) {
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }
    Column(modifier = modifier) {
        // Each change wraps the new string in a fresh TextFieldValue, so only the text, not
        // selection, is carried back to the parent. The input transformation runs first and
        // reverts the whole edit when the proposed text is too long. For example, with a limit of
        // 3, typing a fourth letter after "abc" leaves "abc".
        PieTextInput(
            label = InputLabel.Form(
                FormLabelData(text = stringResource(id = R.string.checkout_age_verification_first_name))
            ),
            onValueChange = { valueString -> onFirstNameChanged(TextFieldValue(valueString)) },
            modifier = Modifier
                .testTag("first_name_age_verification_tag")
                .fillMaxWidth()
                .focusRequester(firstNameFocusRequester)
                .onFocusChanged { if (it.isFocused) onFieldFocused(CustomerDetailsField.FIRST_NAME) },
            value = firstNameValue.text,
            // Rejects edits that would exceed the allowed length
            inputTransformation = {
                if (!isWithinMaxCharacters(maxFirstNameLength, toString())) revertAllChanges()
            },
            keyboardOptions = remember {
                // Wrapped in remember so the same options object is reused across recompositions.
                // Next is set on both name fields.
                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
            },
            state = if (!firstNameValue.isValidName(maxFirstNameLength)) {
                FieldState.Error(resolveString(displayCustomerDetails.firstNameErrorMessage))
            } else {
                FieldState.Enabled
            },
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))

        PieTextInput(
            label = InputLabel.Form(
                FormLabelData(text = stringResource(id = R.string.checkout_age_verification_last_name))
            ),
            onValueChange = { valueString -> onLastNameChanged(TextFieldValue(valueString)) },
            modifier = Modifier
                .testTag("last_name_age_verification_tag")
                .fillMaxWidth()
                .focusRequester(lastNameFocusRequester)
                .onFocusChanged { if (it.isFocused) onFieldFocused(CustomerDetailsField.LAST_NAME) },
            value = lastNameValue.text,
            inputTransformation = {
                if (!isWithinMaxCharacters(maxLastNameLength, toString())) revertAllChanges()
            },
            keyboardOptions = remember {
                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
            },
            state = if (!lastNameValue.isValidName(maxLastNameLength)) {
                FieldState.Error(stringResource(id = R.string.customer_details_required_label))
            } else {
                FieldState.Enabled
            },
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))
    }
}


/**
 * Draws the header illustration on a subtle background. A null contentDescription marks it as
 * decorative for accessibility, and it shimmers while LocalShowPlaceholder is true.
 */
@Composable
private fun DateOfBirthHeaderImage() {
    Column(
        modifier = Modifier
            .background(PieTheme.colors.backgroundSubtle)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = IllustrationsR.drawable.img_pie_age_verification_large),
            contentDescription = null,
            modifier = Modifier
                .padding(end = PieTheme.spacing.large)
                .placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .testTag("image_age_verification_tag"),
        )
        Spacer(modifier = Modifier.height(PieTheme.spacing.large))
    }
}

@Composable
private fun DateOfBirthHeaderText() {
    Column {
        Spacer(modifier = Modifier.height(PieTheme.spacing.large))
        // The subtitle resource is parsed as HTML in compact mode and converted to an
        // AnnotatedString, so its inline styling survives in the Compose Text.
        val formattedTitle = HtmlCompat.fromHtml(
            stringResource(R.string.date_of_birth_verification_subtitle),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        Text(
            text = formattedTitle.toAnnotatedString(),
            style = PieTheme.typography.body,
        )
        Spacer(modifier = Modifier.height(PieTheme.spacing.large))
    }
}

/**
 * Shows the date of birth as a read-only input whose tap and calendar icon both open the picker.
 * dateString holds the display text and dateIso8601 holds the formatted value that seeds the
 * picker's next selection. Both are remembered here, while year, month and day come from the
 * parent.
 */
@Composable
@Suppress("LongParameterList")
private fun DateOfBirthPicker(
    label: String,
    dateOfBirthUtcFormat: String,
    year: MutableIntState,
    month: MutableIntState,
    day: MutableIntState,
    getFragmentManager: () -> FragmentManager?,
    displayCustomerDetails: CustomerDetailsUiState,
    convertTimeStringToEpochTime: CustomerDetailsBottomSheetHost,
    formatDateOfBirthTime: TimeFormatter = TimeFormatter(),
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The display text starts as TimeFormatter output for the UI state's date and changes only
    // through dateString.edit in the picker listener.
    val dateString = rememberTextFieldState(formatDateOfBirthTime.format(displayCustomerDetails.dateOfBirth))
    val dateIso8601 = rememberSaveable { mutableStateOf(displayCustomerDetails.dateOfBirth) }

    val onCalendarClick: () -> Unit = {
        showDatePicker(
            convertTimeStringToEpochTime, dateIso8601, year, month, day, label, dateOfBirthUtcFormat,
            dateString, formatDateOfBirthTime, getFragmentManager
        )
    }

    // The field is read-only, so a tap on it opens the picker
    LaunchedEffect(interactionSource) {
        // The effect is keyed on a remembered source, so a single collector runs for as long as
        // this composable stays in composition. Only Release opens the picker, so a press that is
        // cancelled does not.
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                onCalendarClick()
            }
        }
    }

    // onValueChange is empty because the field is read-only. The shared interactionSource is what
    // lets the LaunchedEffect above see taps on the field.
    PieTextInput(
        label = InputLabel.Form(
            FormLabelData(text = label)
        ),
        onValueChange = { },
        modifier = Modifier.testTag("text_input_age_verification_tag"),
        interactionSource = interactionSource,
        state = FieldState.ReadOnly,
        textFieldState = dateString,
        icon = IconContent.Icon(
            icon = IconGraphics.IconGlyph(
                IconsR.drawable.ic_pie_calendar_calendar_day_large.ofResource()
            ),
            action = Action(label = label, onClick = { onCalendarClick() }),
        ),
    )
}

/**
 * Builds and shows a MaterialDatePicker outside composition, preselected with the last chosen
 * date. When the user confirms, it writes the chosen date into every state passed in. If
 * getFragmentManager returns null, which is the parent's default, the picker is built but never
 * shown.
 */
@Suppress("LongParameterList")
private fun showDatePicker(
    convertTimeStringToEpochTime: CustomerDetailsBottomSheetHost,
    dateIso8601: MutableState<String>,
    year: MutableIntState,
    month: MutableIntState,
    day: MutableIntState,
    textFieldLabel: String,
    dateOfBirthUtcFormat: String,
    dateString: TextFieldState,
    formatDateOfBirthTime: TimeFormatter,
    getFragmentManager: () -> FragmentManager?
) {
    val date = Calendar.getInstance()
    // Seeds the selection from the last confirmed value, not from the UI state. A null conversion
    // leaves the selection at the current time.
    convertTimeStringToEpochTime.convertTimeStringToEpochTime(dateIso8601.value)?.let { date.time = Date(it) }
    // INPUT_MODE_TEXT opens the picker in typed-entry mode rather than on the calendar grid.
    val picker = MaterialDatePicker.Builder.datePicker()
        .setTitleText(textFieldLabel)
        .setSelection(date.timeInMillis)
        .setInputMode(MaterialDatePicker.INPUT_MODE_TEXT)
        .build()
    // MaterialDatePicker reports the selection as milliseconds at UTC midnight, so reading the
    // fields in a UTC calendar keeps the day from shifting in zones behind UTC. A null selection
    // would throw at the non-null assertion.
    picker.addOnPositiveButtonClickListener { l ->
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.timeInMillis = l!!
        // The day, zero-based month and year are read from the same instant. For example, 5 March
        // 2000 gives dayOfMonth 5, selectedMonth 2 and selectedYear 2000, and the month is
        // formatted as 3.
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        cal.timeInMillis = l
        val selectedMonth = cal[Calendar.MONTH]
        cal.timeInMillis = l
        val selectedYear = cal[Calendar.YEAR]
        dateIso8601.value = formatDateOfBirth(dateOfBirthUtcFormat, selectedYear, selectedMonth + 1, dayOfMonth)
        // Replaces the whole shown text, from 0 to its current length, with the formatted form of
        // the new value.
        dateString.edit { replace(0, length, formatDateOfBirthTime.format(dateIso8601.value)) }
        // These writes go to the parent's saveable states, so the confirm button submits this
        // date. The month stays zero-based to match how the parent seeds it.
        year.intValue = selectedYear
        month.intValue = selectedMonth
        day.intValue = dayOfMonth
    }
    // The tag passed to show is the same string as the test tag on the error text.
    getFragmentManager()?.let { picker.show(it, "tag_checkout_date_picker") }
}
