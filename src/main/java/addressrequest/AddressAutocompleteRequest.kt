package addressrequest

/** What the address autocomplete is opened with: the screen that opens it ([Options.screenName]). */
data class AddressAutocompleteRequest(val options: Options) {
    data class Options(val screenName: String)
}
