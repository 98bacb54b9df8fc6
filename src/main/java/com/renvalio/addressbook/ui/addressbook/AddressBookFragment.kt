/*
 * Shows the customer's saved addresses as a Compose list and, when the address book was launched
 * to pick one, checks the tapped address and returns it to the calling activity. The fragment
 * builds its view model from the application's location singletons and the launching intent, calls
 * load() once its view exists, and draws whatever AddressBookState the view model holds. The view
 * model replaces that single state by copy in load() and onAddressSelected(), and publishes an
 * accepted address through chosen, which the fragment turns into a RESULT_OK result before
 * finishing. Events from the activity-scoped view model either finish the activity or reload the
 * list.
 */
package com.renvalio.addressbook.ui.addressbook

import address.Address2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import addressfields.CountryFieldConfig
import app.address.format.PostcodeRegexProvider
import app.address.model.AddressBookIntentMapper
import app.address.model.Event
import app.address.model.SelectionMode
import com.renvalio.addressbook.R
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModel
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookLaunchParams
import com.renvalio.app.locationSingletons
import com.renvalio.location.oneaddressautocomplete.HandleSavedAddressSelectedUseCase
import consumer.ConsumerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import location.geocode.LocationUiState
import locationmodel.LocationBias
import theme.AppTheme
import theme.ThemeValues

/**
 * The address book's list (the addressbookFragment destination): the customer's saved addresses.
 * In select mode, choosing one makes it the search location and hands it back to the caller.
 */
class AddressBookFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so the Open and Close events that the activity raises reach
     * this fragment.
     */
    private val activityViewModel by activityViewModels<AddressBookActivityViewModel>()

    /**
     * The factory lambda runs on the first read of viewModel, which happens in onViewCreated,
     * after the fragment is attached, so requireActivity() succeeds here; the launch parameters
     * come from the activity's intent, not from fragment arguments.
     */
    private val viewModel by viewModels<AddressBookViewModel> {
        val singletons = requireActivity().application.locationSingletons()
        val params = AddressBookIntentMapper().fromIntent(requireActivity().intent)
        // Returns an AddressBookViewModel whatever class is asked for, hence the unchecked cast;
        // viewModels<AddressBookViewModel> only ever asks for that class.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AddressBookViewModel(
                    params,
                    singletons.consumerRepository,
                    singletons.handleSavedAddressSelectedUseCase(),
                    singletons.addressFormFields().get(),
                    PostcodeRegexProvider(singletons.countryCode).get(),
                ) as T
        }
    }

    /**
     * The whole view is a ComposeView; all the drawing is done by AddressBookList.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // collectAsState recomposes the list each time the view model replaces its
                    // state.
                    val state by viewModel.state.collectAsState()
                    // Passing the method reference lets the list report taps without depending on
                    // the view model.
                    AddressBookList(state, viewModel::onAddressSelected)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time a view is created, so coming back to the list re-reads the addresses; the
        // addresses already shown stay on screen until the new result replaces them.
        viewModel.load()
        // Open: the back button of the list closes the address book; Close: an address changed,
        // so the list is read again.
        activityViewModel.fragmentEventData.observe(viewLifecycleOwner) { consumable ->
            when (consumable.getContentIfNotHandled()) {
                Event.Open -> requireActivity().finish()
                Event.Close -> viewModel.load()
                // An event with no content leaves the screen as it is.
                null -> Unit
            }
        }
        // chosen is set only after the address passed the required-field check and the location
        // use case succeeded; the address goes back wrapped as AddressActionType.Extra under
        // EXTRA_ADDRESS.
        viewModel.chosen.observe(viewLifecycleOwner) { address ->
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ADDRESS, addressaction.AddressActionType.Extra(address)))
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * Callers read the returned address under this exact key.
         */
        const val EXTRA_ADDRESS = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"
    }
}

/**
 * The screen's only state: loading starts true and is cleared by the first load(); missingFields
 * and error drive the message above the list, missingFields taking precedence.
 */
data class AddressBookState(
    val addresses: List<Address2> = emptyList(),
    val selectedId: Long? = null,
    val loading: Boolean = true,
    val error: Boolean = false,
    val missingFields: List<String> = emptyList(),
)

class AddressBookViewModel(
    private val params: AddressBookLaunchParams,
    private val consumerRepository: ConsumerRepository,
    private val handleSavedAddressSelectedUseCase: HandleSavedAddressSelectedUseCase,
    private val countryFieldConfig: CountryFieldConfig,
    private val postcodeRegex: Regex,
) : ViewModel() {
    /**
     * Starts with the launch's initial address marked as selected and an empty list until load()
     * finishes.
     */
    private val _state = MutableStateFlow(AddressBookState(selectedId = params.initialAddress?.id))
    val state: StateFlow<AddressBookState> = _state

    /** The address chosen in select mode, once it is the search location. */
    val chosen = androidx.lifecycle.MutableLiveData<Address2>()

    fun load() {
        viewModelScope.launch {
            // A failure keeps any addresses already shown and sets the error flag; a success
            // clears both the error and any missing-field message. Either way loading becomes
            // false.
            _state.value = runCatching { consumerRepository.getAddresses() }.fold(
                { _state.value.copy(addresses = it, loading = false, error = false, missingFields = emptyList()) },
                { _state.value.copy(loading = false, error = true, missingFields = emptyList()) },
            )
        }
    }

    fun onAddressSelected(address: Address2) {
        // Every tap marks the address and clears the previous message, even outside select mode.
        _state.value = _state.value.copy(selectedId = address.id, error = false, missingFields = emptyList())
        // In any mode other than SelectionMode.Select, a tap only changes selectedId.
        if (params.onSelectAction != SelectionMode.Select) return
        // An address that lacks a field the country's address form requires can't be delivered to.
        val missing = countryFieldConfig.missingRequiredFields(address, postcodeRegex)
        // For example, if the country's config reports the postcode as missing, missingFields
        // becomes that one field name, the message lists it and the use case is not called.
        if (missing.isNotEmpty()) {
            _state.value = _state.value.copy(error = true, missingFields = missing)
            return
        }
        // Runs in the view model's scope, so it outlives a recreated fragment view but is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            when (handleSavedAddressSelectedUseCase(address, LocationBias.None)) {
                // Success and LowAccuracy both accept the address; any other result shows the
                // generic error with missingFields left empty.
                LocationUiState.Success, is LocationUiState.LowAccuracy -> chosen.value = address
                else -> _state.value = _state.value.copy(error = true)
            }
        }
    }
}

@androidx.compose.runtime.Composable
private fun AddressBookList(state: AddressBookState, onSelected: (Address2) -> Unit) {
    Column(Modifier.fillMaxSize()) {
        // A generic error message shows only when no required fields are missing.
        if (state.missingFields.isNotEmpty()) {
            Text(
                stringResource(R.string.address_book_missing_fields, state.missingFields.joinToString(", ")),
                color = ThemeValues.colors.primary,
                modifier = Modifier.padding(16.dp).testTag("address_book_missing_fields"),
            )
        } else if (state.error) {
            Text(
                stringResource(R.string.address_book_error),
                color = ThemeValues.colors.primary,
                modifier = Modifier.padding(16.dp).testTag("address_book_error"),
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Rows are keyed by address id, with 0L used for an address whose id is null.
            items(state.addresses, key = { it.id ?: 0L }) { address ->
                Column(
                    Modifier.fillMaxWidth().clickable { onSelected(address) }.padding(16.dp)
                        .testTag("saved_address_${address.id}"),
                ) {
                    // An address with no name shows an empty heading.
                    Text(address.name.orEmpty(), style = ThemeValues.typography.heading, color = ThemeValues.colors.primary)
                    // Null parts are dropped before joining: line1 "1 High St", city null and
                    // postcode "AB1" give "1 High St, AB1".
                    Text(
                        listOfNotNull(address.line1, address.city, address.postcode).joinToString(", "),
                        style = ThemeValues.typography.body,
                        color = ThemeValues.colors.primary,
                    )
                }
                // A divider follows every row, the last one included.
                HorizontalDivider()
            }
        }
    }
}
