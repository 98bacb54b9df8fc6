package listingdestination

import app.routing.AppLanguage

/** The list of restaurants at the customer's address. */
class RestaurantListDestination : AppLanguage
