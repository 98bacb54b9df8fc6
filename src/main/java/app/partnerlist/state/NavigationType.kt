/*
 * Lists three ways a navigation can happen: primary, modal or deeplink.
 */
package app.partnerlist.state

enum class NavigationType {
    PRIMARY, MODAL, DEEPLINK
}
