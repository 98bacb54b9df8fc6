/*
 * Lists the teams a user interaction event can be attributed to.
 */
package tracking

enum class TrackingTeam {
    SEARCH,
    LOCATION,
    BANNER,
    DISPLAY_ADS
}
