/*
 * A Screen destination with no parameters, kept as a single instance.
 */
package app.partnerlist.state

data object IxteNixScreen : Screen
