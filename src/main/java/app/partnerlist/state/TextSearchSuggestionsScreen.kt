/*
 * Stateless singleton Screen; as a data object it gets value equality and a readable toString.
 */
package app.partnerlist.state

data object TextSearchSuggestionsScreen : Screen
