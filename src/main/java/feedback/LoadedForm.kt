package feedback

/** A feedback form that has been loaded and can be shown: its id. */
data class LoadedForm(val formId: String)
