package filters

/** The filters that apply to a search's results, as the restaurant list offers them. */
object ApplicableFilters {
    /** One applicable filter: the results' filter with its label and state. */
    typealias Filter = app.work.Filter.Item
}
