/*
 * Loads the help form from the server's contact reasons and order history, turns them into a
 * display configuration and prefilled data, and publishes the result through uiModel. submitForm
 * then sends the customer's submission and reports its progress through requestUiStateLiveData,
 * while uiModel carries the final outcome. The origin and article id sent with each request come
 * from the last InitialFormData passed to init; before init runs they come from a default
 * InitialFormData. A failed reasons call yields no reasons, and a failed orders call yields null,
 * which marks the customer as logged out and turns on free-text order entry.
 */
package com.renvalio.helpcentre.ui.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.form.orderdropdown.OrderData
import com.google.gson.Gson
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import formdata.InitialFormData
import help.form2.FormFieldErrorData
import help.form2.HelpFormDisplayConfig
import help.form2.HelpFormDisplayData
import help.form2.HelpFormErrorCode
import help.form2.HelpFormState
import com.google.gson.JsonParseException
import java.io.IOException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import query.PieTokens
import retrofit2.HttpException
import submission.FormSubmission

/** The state of the help request being sent. */
sealed interface RequestUiState {
    /**
     * No request in flight; this is also restored as soon as the server answers.
     */
    data object Idle : RequestUiState

    /**
     * While this holds, submitForm ignores further calls.
     */
    data object Sending : RequestUiState

    /**
     * Only an IOException from the send lands here, and uiModel is left as it was, so the form
     * stays on screen.
     */
    data class Error(val error: Throwable) : RequestUiState
}

/**
 * The help form: its configuration and fields from the server's contact reasons and the
 * customer's orders, then the request sent to the server.
 */
class HelpFormViewModel(
    private val service: HelpFormService,
    private val eventLogger: EventLogger,
) : ViewModel() {
    /**
     * Starts as Idle, becomes ShowContactForm once load finishes, then SendingSuccess or ShowError
     * after a server answer.
     */
    private val _uiModel = MutableLiveData<HelpFormState>(HelpFormState.Idle)
    val uiModel: LiveData<HelpFormState> = _uiModel

    private val _requestUiState = MutableLiveData<RequestUiState>(RequestUiState.Idle)
    val requestUiStateLiveData: LiveData<RequestUiState> = _requestUiState

    /**
     * Replaced by each init so that submitForm can add the origin and article id to the request.
     */
    private var initialFormData = InitialFormData()

    /** Loads the form on the main thread; returns once it is shown. */
    suspend fun init(initialFormData: InitialFormData) = viewModelScope.launch { load(initialFormData) }.join()

    private suspend fun load(initialFormData: InitialFormData) {
        this.initialFormData = initialFormData
        // Only IOException and HttpException are caught here; any other exception from the service
        // is not handled in this method.
        val reasons = try {
            service.contactReasons()
        } catch (e: IOException) {
            emptyList()
        } catch (e: HttpException) {
            emptyList()
        }
        // Without the order history the order is typed in as free text.
        val orders = try {
            // A failure gives null rather than an empty list, so that isLoggedIn below is false
            // only when the call failed, not when the customer has no orders.
            service.orders()
        } catch (e: IOException) {
            null
        } catch (e: HttpException) {
            null
        }
        // take(10) keeps the first ten characters of placedAt, or the whole string if it is
        // shorter, and displayName joins the restaurant name and that date with " · ".
        val orderList = orders.orEmpty().map { order ->
            val date = order.placedAt.take(10)
            OrderData(
                name = order.restaurantName,
                id = order.id,
                date = date,
                orderNumber = order.orderNumber,
                itemCount = order.itemCount,
                total = order.total,
                displayName = "${order.restaurantName} · $date",
                restaurantName = order.restaurantName,
            )
        }
        // Free-text order entry is on whenever the list is empty, whether the call failed or there
        // are no orders. A reason is marked selected only when its id equals the initial
        // contactReasonId; if none matches, none is marked.
        val config = HelpFormDisplayConfig(
            isShowingPersonalInformation = true,
            isFreeTextOrderEnabled = orderList.isEmpty(),
            isFreeTextContactReasonEnabled = initialFormData.contactReason != null,
            orderNumberRegex = ORDER_NUMBER_REGEX,
            isLoggedIn = orders != null,
            queryTypes = reasons.map { PieTokens(it.id, it.name, it.id == initialFormData.contactReasonId) },
        )
        // Null when no orderId was given or it matches no loaded order; orderNumber below then
        // falls back to the raw orderId.
        val preselected = orderList.firstOrNull { it.id == initialFormData.orderId }
        // The contact reason falls back from the given text, to the name of the reason matching
        // the given id, to the first reason's name, to "". The id falls back from the given id, to
        // the first reason's id, to "".
        val data = HelpFormDisplayData(
            message = initialFormData.message.orEmpty(),
            order = preselected,
            orderId = initialFormData.orderId.orEmpty(),
            orderNumber = preselected?.displayName ?: initialFormData.orderId.orEmpty(),
            contactReason = initialFormData.contactReason
                ?: reasons.firstOrNull { it.id == initialFormData.contactReasonId }?.name
                ?: reasons.firstOrNull()?.name.orEmpty(),
            contactReasonId = initialFormData.contactReasonId ?: reasons.firstOrNull()?.id.orEmpty(),
        )
        // Set once, after both calls have finished.
        _uiModel.value = HelpFormState.ShowContactForm(config, data, orderList.toImmutableList())
    }

    fun submitForm(form: FormSubmission) {
        // The check and the switch to Sending happen before the coroutine starts, so a second tap
        // made before the answer arrives is dropped.
        if (_requestUiState.value == RequestUiState.Sending) return
        _requestUiState.value = RequestUiState.Sending
        viewModelScope.launch {
            val request = HelpRequestDto(
                name = form.name,
                email = form.email,
                phone = form.phone,
                contactReasonId = form.queryTypeId,
                contactReason = form.contactReason,
                orderId = form.orderId,
                message = form.message,
                restaurantName = form.restaurantName,
                orderTotal = form.total,
                orderDate = form.date,
                origin = initialFormData.origin,
                articleId = initialFormData.article?.id,
            )
            // The service returns a Response, so Retrofit reports a non-2xx status through
            // isSuccessful instead of throwing; only IOException is caught.
            try {
                val response = service.sendRequest(request)
                // Sending is cleared before the outcome is published.
                _requestUiState.value = RequestUiState.Idle
                _uiModel.value = if (response.isSuccessful) {
                    eventLogger.logEvent(TrackingEvent("help_form_sent", mapOf("contactReasonId" to form.queryTypeId)))
                    HelpFormState.SendingSuccess(email = form.email)
                } else {
                    // A missing body, or one that is not valid JSON, leaves result null, so
                    // findByErrorCode receives a null code.
                    val result = try {
                        response.errorBody()?.string()?.let { Gson().fromJson(it, HelpRequestResultDto::class.java) }
                    } catch (e: JsonParseException) {
                        null
                    }
                    HelpFormState.ShowError(errorCode = HelpFormErrorCode.findByErrorCode(result?.errorCode), email = form.email)
                }
            } catch (e: IOException) {
                _requestUiState.value = RequestUiState.Error(e)
            }
        }
    }

    /**
     * Logs the name of each error's cause as a list under "errors".
     */
    fun onFormSubmittedFailure(form: FormSubmission, errors: List<FormFieldErrorData>) {
        eventLogger.logEvent(TrackingEvent("help_form_invalid", mapOf("errors" to errors.map { it.errorCause.name })))
    }

    /**
     * error.message may be null; it is put into the map as it is.
     */
    fun trackError(error: Throwable, message: String) {
        eventLogger.logEvent(TrackingEvent("help_form_error", mapOf("message" to message, "error" to error.message)))
    }

    /**
     * ORDER_NUMBER_REGEX is passed to the form through HelpFormDisplayConfig in load.
     */
    companion object {
        /** An order number as the help centre knows it: letters, digits and dashes. */
        const val ORDER_NUMBER_REGEX = "[A-Za-z0-9-]+"
    }
}
