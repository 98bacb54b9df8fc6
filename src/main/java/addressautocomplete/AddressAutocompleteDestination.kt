package addressautocomplete

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import addressrequest.AddressAutocompleteRequest
import app.routing.AppLanguage
import handlers.Handler
import navigation.AutocompleteIntent

/**
 * The address autocomplete opened for its result (the address chosen), with the request set last;
 * the result goes to the callback it was registered with.
 */
class AddressAutocompleteDestination(private val launcher: ActivityResultLauncher<Intent>) : AppLanguage {
    var request: AddressAutocompleteRequest? = null
        private set

    fun setRequest(request: AddressAutocompleteRequest) {
        this.request = request
    }

    fun launch(intent: Intent) = launcher.launch(intent)
}

/** Registers, before [fragment] is created, the callback of the address autocomplete opened for a result. */
fun registerForAddressAutocompleteResult(fragment: Fragment, onResult: (ActivityResult) -> Unit): AddressAutocompleteDestination =
    AddressAutocompleteDestination(fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult))

/** Opens an [AddressAutocompleteDestination]: the address autocomplete for the screen of its request, for a result. */
class AddressAutocompleteHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is AddressAutocompleteDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val screenName = (destination as AddressAutocompleteDestination).request?.options?.screenName.orEmpty()
        return AutocompleteIntent(AutocompleteIntent.Params(screenName)).build(context)
    }

    override fun navigate(context: Context, destination: AppLanguage) {
        (destination as AddressAutocompleteDestination).launch(createIntent(context, destination))
    }
}
