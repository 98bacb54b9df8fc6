package analytics

/**
 * A context entity sent with an analytics event (the component, location, partner... contexts):
 * any of them, as the events' context lists hold them.
 */
typealias CheckoutContext = Any
