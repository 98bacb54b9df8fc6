package addressautocomplete

import app.routing.AppLanguage

/** The address autocomplete, opened from the screen [Args.entryPoint] names. */
data class AddressAutoCompleteDestination(val args: Args) : AppLanguage {
    data class Args(val entryPoint: String)
}
