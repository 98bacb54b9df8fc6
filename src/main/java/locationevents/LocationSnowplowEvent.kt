/*
 * Location events that LocationSnowplowTracker.trackEvent sends by their lowercase name.
 */
package locationevents

enum class LocationSnowplowEvent {
    PRECISE_PERMISSION_NOT_GRANTED,
}
