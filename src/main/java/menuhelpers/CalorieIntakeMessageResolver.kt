package menuhelpers

/**
 * The landing and category pages' name for the calorie intake label provider: the
 * message a menu shows under its items, by market and the energy units it lists.
 */
typealias CalorieIntakeMessageResolver = menu.ui.util.CalorieIntakeLabelProvider
