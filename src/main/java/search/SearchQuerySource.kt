/*
 * Names the place a search screen's starting query is taken from.
 */
package search

enum class SearchQuerySource {
    ViewModel,
    Intent,
    RoomDb,
}
