/*
 * Sealed Screen type that is also an AppLanguage; every subtype must live in this package and
 * module.
 */
package app.partnerlist.state

sealed interface Screen : app.routing.AppLanguage
