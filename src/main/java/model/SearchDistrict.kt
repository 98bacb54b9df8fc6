package model

/** One fulfilment time the checkout offers; name is the value sent back when it is chosen. */
data class SearchDistrict(val name: String)
