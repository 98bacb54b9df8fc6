package Cj

/** The icon at the end of a help-flow step's header, named by its drawable resource. */
data class SearchDistrict(val name: String)
