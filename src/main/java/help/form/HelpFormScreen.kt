/*
 * Shows a help request screen with Jetpack Compose, driven by LiveData from HelpFormViewModel.
 * HelpFormScreen initialises the view model once, observes its ui model and request state, and
 * showContent picks a loading, form, success or error view. HelpForm writes each edit straight
 * into the shared HelpFormDisplayData, clearing that field's error first. On a tap, submitHelpForm
 * validates that data and hands a FormSubmission to either the submit or the failure callback. The
 * request state sets the send button's label and enabled flag, and an error request state is also
 * tracked and shown as a toast.
 */
package help.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.toButtonState
import com.privomex.pie2.components.DropdownHelperText
import com.privomex.pie2.components.DropdownOption
import com.privomex.pie2.components.DropdownOptions
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDropdown
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie2.components.SelectionState
import com.privomex.pie2.components.Sizing
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie2.components.ToastVariant
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.pie.utils.Action

import com.renvalio.helpcentre.ui.form.HelpFormViewModel
import com.renvalio.helpcentre.ui.form.RequestUiState

import common.LocalIsLoading
import common.SectionTitle

import fields.HelpFormTextField
import app.form.orderdropdown.OrderData
import app.form.orderdropdown.FormOrderDropdownField as OrderDropdown

import formdata.InitialFormData

import illustrations.R as IllustrationsR

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import help.form2.FormFieldErrorData
import help.form2.HelpFormDisplayConfig
import help.form2.HelpFormDisplayData
import help.form2.HelpFormState as HelpFormUiModel

import app.help.R

import submission.FormSubmission

import theme.PieTheme

// When true, the order is typed as free text instead of being picked from the order dropdown.
private fun createOrderFreeTextState(helpFormConfig: HelpFormDisplayConfig): MutableState<Boolean> {
    // Free text applies only when the config enables it and the user is not logged in. For
    // example, enabled with a logged-in user gives false, so the order dropdown is used. HelpForm
    // calls this only inside rememberSaveable's initializer, so a later config change does not
    // alter the flag.
    return mutableStateOf(helpFormConfig.isFreeTextOrderEnabled && !helpFormConfig.isLoggedIn)
}

/**
 * HelpForm and submitHelpForm both read the flag through this, so the order inputs on screen and
 * the validation rules follow the same value.
 */
private fun readOrderFreeText(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * A null option leaves the previous contact reason unchanged. Otherwise both the id and the shown
 * text are copied, so the submission carries both.
 */
private fun applyQueryTypeSelection(helpFormData: HelpFormDisplayData, option: DropdownOption?) {
    if (option != null) {
        helpFormData.contactReasonId = option.id
        helpFormData.contactReason = option.primaryText
    }
}

/**
 * Typed text goes into both orderNumber, which the field displays, and orderId, which is
 * submitted, so a free-text order has the same number and id. Setting the error to 0, a value no
 * Android resource id takes, clears the field's error as soon as the user types.
 */
private fun onOrderTextChanged(helpFormData: HelpFormDisplayData, inputOrderText: String) {
    helpFormData.orderIdHasError.value = 0
    helpFormData.orderNumber = inputOrderText
    helpFormData.orderId = inputOrderText
}

/**
 * Like the other change handlers, this clears the field's error before storing the new value, so a
 * stale validation message disappears on the first keystroke.
 */
private fun onNameChanged(helpFormData: HelpFormDisplayData, it: String) {
    helpFormData.nameHasError.value = 0
    helpFormData.name = it
}

/**
 * Clears the email error on every edit.
 */
private fun onEmailChanged(helpFormData: HelpFormDisplayData, it: String) {
    helpFormData.emailHasError.value = 0
    helpFormData.email = it
}

/**
 * Clears the phone error on every edit.
 */
private fun onPhoneChanged(helpFormData: HelpFormDisplayData, it: String) {
    helpFormData.phoneHasError.value = 0
    helpFormData.phone = it
}

/**
 * Pasting 1,200 characters keeps the first 1,000. This matches the maxLength of 1000 given to the
 * message field in HelpForm.
 */
private fun onMessageChanged(helpFormData: HelpFormDisplayData, text: String) {
    helpFormData.messageHasError.value = 0
    // The message is capped at 1000 characters.
    helpFormData.message = if (text.length > 1000) text.take(1000) else text
}

/**
 * Used only by the free-text contact reason field, which HelpForm shows when the query-type
 * dropdown is hidden.
 */
private fun onContactReasonChanged(helpFormData: HelpFormDisplayData, it: String) {
    helpFormData.contactReasonHasError.value = 0
    helpFormData.contactReason = it
}

/**
 * Keeps the whole OrderData as well as its name and id, so submitHelpForm can add the restaurant
 * name, total and date to the submission.
 */
private fun onOrderSelected(helpFormData: HelpFormDisplayData, selectedOrder: OrderData) {
    helpFormData.orderNumber = selectedOrder.displayName
    helpFormData.orderId = selectedOrder.id
    helpFormData.order = selectedOrder
}

/**
 * The starting label is the send-request string. HelpForm swaps it for the sending string while a
 * request is in flight.
 */
private fun sendButtonLabel(): MutableIntState = mutableIntStateOf(R.string.help_form_label_send_request)

private fun readLabelResId(state: MutableIntState): Int = state.intValue

/**
 * Writes the label resource id that HelpForm later turns into text with stringResource.
 */
private fun setLabelResId(state: MutableIntState, resId: Int) {
    state.intValue = resId
}

/**
 * The button starts enabled, so the form can be sent before any request state has arrived.
 */
private fun createButtonEnabledState(): MutableState<Boolean> = mutableStateOf(true)

private fun readButtonEnabled(state: MutableState<Boolean>): Boolean = state.value

private fun setButtonEnabled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Validates the current form data and sends the result to exactly one of the two callbacks. Both
 * branches build the same FormSubmission, so the failure callback also gets everything the user
 * entered, along with the error list.
 */
private fun submitHelpForm(
    helpFormData: HelpFormDisplayData,
    showQueryTypeDropdown: Boolean,
    helpFormConfig: HelpFormDisplayConfig,
    onFormSubmitted: (FormSubmission) -> Unit,
    onFormSubmittedFailure: (FormSubmission, List<FormFieldErrorData>) -> Unit,
    orderFreeTextState: MutableState<Boolean>
) {
    // Passes the same flags HelpForm uses to show or hide the order text field, the contact-reason
    // dropdown and the personal fields, plus the config's order number pattern. An empty result
    // means no field errors.
    val list: List<FormFieldErrorData> = helpFormData.validate(
        readOrderFreeText(orderFreeTextState),
        showQueryTypeDropdown,
        helpFormConfig.isShowingPersonalInformation,
        helpFormConfig.orderNumberRegex
    )
    if (list.isEmpty()) {
        // With no selected order, as when the order is typed in, the restaurant name and date are
        // null and the total becomes 0.0.
        onFormSubmitted(
            FormSubmission(
                helpFormData.name,
                helpFormData.email,
                helpFormData.phone,
                helpFormData.contactReasonId,
                helpFormData.contactReason,
                helpFormData.orderId,
                helpFormData.message,
                helpFormData.order?.restaurantName,
                helpFormData.order?.total ?: 0.0,
                helpFormData.order?.date
            )
        )
    } else {
        // The errors travel with the submission, so the receiver can handle the failure with both.
        onFormSubmittedFailure(
            FormSubmission(
                helpFormData.name,
                helpFormData.email,
                helpFormData.phone,
                helpFormData.contactReasonId,
                helpFormData.contactReason,
                helpFormData.orderId,
                helpFormData.message,
                helpFormData.order?.restaurantName,
                helpFormData.order?.total ?: 0.0,
                helpFormData.order?.date
            ),
            list
        )
    }
}

/**
 * Builds the scrolling form. Each field reads its value and error resource from helpFormData, and
 * each edit goes back into it through the handlers above. requestState only drives the send
 * button, and the two callbacks are called from submitHelpForm when the button is tapped.
 */
@Composable
fun HelpForm(
    helpFormConfig: HelpFormDisplayConfig,
    helpFormData: HelpFormDisplayData,
    requestState: RequestUiState?,
    orderHistory: ImmutableList<OrderData>,
    onFormSubmitted: (FormSubmission) -> Unit,
    onFormSubmittedFailure: (FormSubmission, List<FormFieldErrorData>) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the free-text choice across recreation. It is computed from the
    // config passed on first composition.
    val orderFreeTextState = rememberSaveable { createOrderFreeTextState(helpFormConfig) }
    // The dropdown is hidden only when free-text contact reasons are enabled and there is at most
    // one query type. For example, free text enabled with 1 type gives the text field, while 3
    // types still give the dropdown.
    val showQueryTypeDropdown = !helpFormConfig.isFreeTextContactReasonEnabled || helpFormConfig.queryTypes.size > 1
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        SectionTitle(
            stringResource(R.string.help_form_title),
            Modifier.testTag("TAG_HELP_FORM_TITLE")
        )
        if (showQueryTypeDropdown) {
            val queryTypes = helpFormConfig.queryTypes
            // The preselected option is the first query type marked selected, otherwise the first
            // type, otherwise none. For [A, B selected] that is B, for [A, B] it is A, and for an
            // empty list nothing is preselected.
            val selectedOption: DropdownOption? = if (queryTypes.any { it.isSelected }) {
                val queryType = queryTypes.first { it.isSelected }
                DropdownOption(queryType.displayName, id = queryType.id ?: "")
            } else if (queryTypes.isNotEmpty()) {
                DropdownOption(queryTypes[0].displayName, id = queryTypes[0].id ?: "")
            } else {
                null
            }
            // A query type with a null id gets an empty string id, both here and in the
            // preselected option above.
            val options = queryTypes.map { DropdownOption(it.displayName, id = it.id ?: "") }
            // The helper text is the empty-query-type error string. Picking an option writes it
            // into helpFormData through applyQueryTypeSelection.
            PieDropdown(
                DropdownHelperText.Text(stringResource(R.string.help_form_error_query_type_empty)),
                DropdownOptions.Items(options),
                SelectionState.Single({ applyQueryTypeSelection(helpFormData, it) }, selectedOption),
                Modifier.padding(vertical = 8.dp).testTag("TAG_CONTACT_REASON_DROPDOWN")
            )
        } else {
            // The free-text contact reason input, used when showQueryTypeDropdown is false.
            HelpFormTextField(
                modifier = Modifier.padding(vertical = 8.dp).testTag("TAG_CONTACT_REASON_INPUT"),
                value = helpFormData.contactReason,
                label = stringResource(R.string.help_form_label_contact_reason),
                placeholder = stringResource(R.string.help_form_hint_contact_reason),
                errorResId = helpFormData.contactReasonHasError.value,
                onValueChange = { onContactReasonChanged(helpFormData, it) }
            )
        }
        // The third argument is the negated free-text flag, the opposite of isVisible on the order
        // text field below, so exactly one of the two order inputs is switched on.
        OrderDropdown(
            orderHistory,
            Modifier.padding(vertical = 8.dp).testTag("TAG_ORDER_DROPDOWN"),
            !readOrderFreeText(orderFreeTextState),
            helpFormData.orderId
        ) { onOrderSelected(helpFormData, it) }
        // Visible only in free-text mode. Both this field and the dropdown write orderId, which
        // the dropdown receives as its current value.
        HelpFormTextField(
            modifier = Modifier.padding(vertical = 8.dp).testTag("TAG_ORDER_INPUT"),
            value = helpFormData.orderNumber,
            label = stringResource(R.string.help_form_label_order_free_text),
            placeholder = stringResource(R.string.help_form_hint_order),
            errorResId = helpFormData.orderIdHasError.value,
            isVisible = readOrderFreeText(orderFreeTextState),
            onValueChange = { onOrderTextChanged(helpFormData, it) }
        )
        // Name, email and phone are shown only when isShowingPersonalInformation is true. The same
        // flag is passed to validate on submit.
        HelpFormTextField(
            modifier = Modifier.testTag("TAG_NAME_INPUT"),
            value = helpFormData.name,
            label = stringResource(R.string.help_form_label_name),
            placeholder = stringResource(R.string.help_form_hint_name),
            errorResId = helpFormData.nameHasError.value,
            isVisible = helpFormConfig.isShowingPersonalInformation,
            onValueChange = { onNameChanged(helpFormData, it) }
        )
        // Marked as a contact field, as the phone field is.
        HelpFormTextField(
            modifier = Modifier.testTag("TAG_EMAIL_INPUT"),
            value = helpFormData.email,
            label = stringResource(R.string.help_form_label_email),
            placeholder = stringResource(R.string.help_form_hint_email),
            errorResId = helpFormData.emailHasError.value,
            isContactField = true,
            isVisible = helpFormConfig.isShowingPersonalInformation,
            onValueChange = { onEmailChanged(helpFormData, it) }
        )
        // Uses the phone keyboard type for number entry.
        HelpFormTextField(
            modifier = Modifier.testTag("TAG_PHONE_INPUT"),
            value = helpFormData.phone,
            label = stringResource(R.string.help_form_label_phone),
            placeholder = stringResource(R.string.help_form_hint_phone),
            errorResId = helpFormData.phoneHasError.value,
            isContactField = true,
            keyboardType = KeyboardType.Phone,
            isVisible = helpFormConfig.isShowingPersonalInformation,
            onValueChange = { onPhoneChanged(helpFormData, it) }
        )
        // maxLength and the character count match the 1000-character cap in onMessageChanged.
        // minLines gives the message box at least five lines of height.
        HelpFormTextField(
            modifier = Modifier.testTag("TAG_MESSAGE_INPUT"),
            value = helpFormData.message,
            label = stringResource(R.string.help_form_label_message),
            placeholder = stringResource(R.string.help_form_hint_message),
            minLines = 5,
            errorResId = helpFormData.messageHasError.value,
            maxLength = 1000,
            showCharacterCount = true,
            imeAction = ImeAction.Default,
            onValueChange = { onMessageChanged(helpFormData, it) }
        )
        // Both button states are remembered across recreation. The when block below overwrites
        // them on each composition from requestState, and a null state keeps the last values.
        val buttonLabelState = rememberSaveable { sendButtonLabel() }
        val buttonEnabledState = rememberSaveable { createButtonEnabledState() }
        // Sending disables the button and shows the sending label, so a second tap cannot start
        // another request. An Error or Idle state re-enables it with the send label, so the user
        // can retry.
        when (requestState) {
            RequestUiState.Sending -> {
                setLabelResId(buttonLabelState, R.string.button_sending_ticket); setButtonEnabled(buttonEnabledState, false)
            }
            is RequestUiState.Error, RequestUiState.Idle -> {
                setLabelResId(
                    buttonLabelState,
                    R.string.help_form_label_send_request
                ); setButtonEnabled(buttonEnabledState, true)
            }
            null -> {}
        }
        // The tap always validates the current helpFormData values. An invalid form goes to the
        // failure callback instead of being sent.
        PieButton(
            label = stringResource(readLabelResId(buttonLabelState)),
            onClick = {
                submitHelpForm(
                    helpFormData,
                    showQueryTypeDropdown,
                    helpFormConfig,
                    onFormSubmitted,
                    onFormSubmittedFailure,
                    orderFreeTextState
                )
            },
            variant = ButtonStyle2.Primary,
            modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth().testTag("TAG_SUBMIT_BUTTON"),
            size = ComponentSize2.Large,
            state = (if (readButtonEnabled(buttonEnabledState)) ButtonState2.Enabled else ButtonState2.Disabled).toButtonState(),
            sizing = Sizing.Fluid
        )
    }
}

/**
 * Shows the success view. An empty title or body falls back to string resources, and the default
 * body is formatted with the given email.
 */
@Composable
fun HelpFormSuccess(
    title: String,
    body: String,
    email: String,
    onFinish: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(IllustrationsR.drawable.img_pie_jet_help_large),
            contentDescription = null,
            modifier = Modifier.size(256.dp).align(Alignment.CenterHorizontally)
        )
        Text(
            text = (if (title.length == 0) stringResource(R.string.help_form_label_success_title) else title),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("TAG_EXIT_TITLE"),
            color = PieTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = PieTheme.typography.heading
        )
        Text(
            text = (if (body.length == 0) stringResource(R.string.help_form_label_success_text, email) else body),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("TAG_EXIT_MESSAGE"),
            color = PieTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = PieTheme.typography.body
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The OK button only calls onFinish, which showContent maps to HelpFormUiAction.Exit.
        PieButton(
            label = stringResource(android.R.string.ok),
            onClick = { onFinish() },
            variant = ButtonStyle2.Primary,
            modifier = Modifier.fillMaxWidth().testTag("TAG_EXIT_BUTTON"),
            size = ComponentSize2.Large,
            sizing = Sizing.Fluid
        )
    }
}

/**
 * Shows the error view. Its resource ids come from the ui model's errorCode, and it is laid out
 * like the success view.
 */
@Composable
fun HelpFormError(uiModel: HelpFormUiModel.ShowError, onFinish: () -> Unit) {
    // ifEmpty uses the ui model's text when it has any. Otherwise it falls back to the errorCode's
    // title resource, and the message fallback is formatted with the email.
    val title: String = uiModel.title.ifEmpty { stringResource(uiModel.errorCode.titleResId) }
    val message: String = uiModel.body.ifEmpty { stringResource(uiModel.errorCode.textResId, uiModel.email) }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(IllustrationsR.drawable.img_pie_error_sorry_2_large),
            contentDescription = null,
            modifier = Modifier.size(256.dp).align(Alignment.CenterHorizontally)
        )
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("TAG_EXIT_TITLE"),
            color = PieTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = PieTheme.typography.heading
        )
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).testTag("TAG_EXIT_MESSAGE"),
            color = PieTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = PieTheme.typography.body
        )
        Spacer(modifier = Modifier.size(8.dp))
        PieButton(
            label = stringResource(android.R.string.ok),
            onClick = { onFinish() },
            variant = ButtonStyle2.Primary,
            modifier = Modifier.fillMaxWidth().testTag("TAG_EXIT_BUTTON"),
            size = ComponentSize2.Large,
            sizing = Sizing.Fluid
        )
    }
}

/**
 * Provides LocalIsLoading as true to everything inside, along with a centred spinner.
 */
@Composable
fun HelpFormLoading() {
    CompositionLocalProvider(LocalIsLoading provides true) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Returns null until the observed LiveData has a value.
 */
private fun readUiState(state: State<RequestUiState?>): RequestUiState? = state.value

private fun readUiModel(state: State<HelpFormUiModel?>): HelpFormUiModel? = state.value

/**
 * The toast is launched on the given scope, so the caller does not wait for it to finish. It
 * always uses the Info toast kind.
 */
private fun showErrorToast(scope: CoroutineScope, toastHostState: PieToastHostState, message: String) {
    scope.launch { toastHostState.showToast(message, variant = ToastVariant.ToastKind.Info) }
}

/**
 * Chooses the view from the current ui model. A null model, which is what observeAsState gives
 * before the first value, or any unmatched type shows the loading view.
 */
@Composable
private fun showContent(
    toastHostState: PieToastHostState,
    uiModelState: State<HelpFormUiModel?>,
    onUiAction: (HelpFormUiAction) -> Unit,
    viewModel: HelpFormViewModel,
    contentModifier: Modifier,
    requestUiState: State<RequestUiState?>
) {
    // Only the contact form reads the request state. Submissions and failures go to the view
    // model, while the success and error views send Exit.
    when (val uiModel = readUiModel(uiModelState)) {
        is HelpFormUiModel.ShowContactForm -> HelpForm(
            helpFormConfig = uiModel.formConfig,
            helpFormData = uiModel.formData,
            requestState = readUiState(requestUiState),
            orderHistory = uiModel.orderList,
            onFormSubmitted = { viewModel.submitForm(it) },
            onFormSubmittedFailure = { form, errors -> viewModel.onFormSubmittedFailure(form, errors) },
            modifier = contentModifier
        )
        is HelpFormUiModel.SendingSuccess -> HelpFormSuccess(
            title = uiModel.title,
            body = uiModel.body,
            email = uiModel.email,
            onFinish = { onUiAction(HelpFormUiAction.Exit) }
        )
        is HelpFormUiModel.ShowError -> HelpFormError(
            uiModel = uiModel,
            onFinish = { onUiAction(HelpFormUiAction.Exit) }
        )
        else -> HelpFormLoading()
    }
    // The toast host is emitted after the content inside the caller's Box, so it is laid over the
    // content.
    PieToastHost(toastHostState)
}

// Tracks whether the view model still has to be initialised with the initial form data.
private fun createInitPendingState(): MutableState<Boolean> = mutableStateOf(true)

/**
 * Read during composition to decide whether the init effect is still needed.
 */
private fun readInitPending(state: MutableState<Boolean>): Boolean = state.value

/**
 * Cleared once init has run, so later compositions skip the effect.
 */
private fun setInitPending(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The screen's entry point. It starts the view model, supplies the top bar with an exit action,
 * observes the view model's LiveData and reports request errors, then delegates the body to
 * showContent.
 */
@Composable
fun HelpFormScreen(
    viewModel: HelpFormViewModel,
    initialFormData: InitialFormData,
    onUiAction: (HelpFormUiAction) -> Unit
) {
    val toastHostState: PieToastHostState = rememberPieToastHostState()
    val coroutineScope = rememberCoroutineScope()
    // Saving the pending flag keeps viewModel.init from running again after the screen is
    // recreated with saved state.
    val initPendingState = rememberSaveable { createInitPendingState() }
    if (readInitPending(initPendingState)) {
        // Keyed on Unit, the effect runs once while this branch stays in composition. The flag is
        // cleared only after init returns.
        LaunchedEffect(Unit) {
            viewModel.init(initialFormData)
            setInitPending(initPendingState, false)
        }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val exitDescription = stringResource(R.string.label_content_description_exit)
            PieTopAppBar(
                TopBarNavigation.CloseNavigation(
                    Action(
                        label = exitDescription,
                        onClick = { onUiAction(HelpFormUiAction.Exit) }
                    )
                ),
                TopBarContent.TitleContent.RegularTitle(stringResource(R.string.title_activity_help_centre))
            )
        },
        containerColor = PieTheme.colors.background
    ) { paddingValues ->
        val uiModelState = viewModel.uiModel.observeAsState()
        // Both observed states are null until their LiveData emits, so the form shows loading and
        // the button keeps its default state.
        val requestUiState = viewModel.requestUiStateLiveData.observeAsState()
        val contentModifier = Modifier.padding(paddingValues)
        // Only an Error request state triggers tracking and the toast here. Sending, Idle and null
        // states do nothing at this level.
        val requestState = readUiState(requestUiState)
        if (requestState != null) {
            if (requestState is RequestUiState.Error) {
                val errorMessage = stringResource(R.string.toast_mail_sent_error)
                // Reports the error together with the localized toast text shown to the user.
                viewModel.trackError(requestState.error, errorMessage)
                // The effect starts when the Error branch enters composition. Moving to another
                // state and back to Error, for example after a retry, shows the toast again.
                LaunchedEffect(Unit) {
                    showErrorToast(coroutineScope, toastHostState, errorMessage)
                }
            }
        }
        // A full-size Box, so the content and the toast host share the same area.
        Box(modifier = Modifier.fillMaxSize()) {
            showContent(
                toastHostState,
                uiModelState,
                onUiAction,
                viewModel,
                contentModifier,
                requestUiState
            )
        }
    }
}
