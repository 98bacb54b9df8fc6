package cheekytuesday

/** The Cheeky Tuesday promotion's helper, which the search results screen is handed. */
class CheekyTuesdayFeatureHelper
