package uistate

/**
 * One day of the fulfilment times sheet, named by [label]: the first day's label is the selection
 * that stands for "as soon as possible".
 */
data class SearchDistrict(val label: String)
