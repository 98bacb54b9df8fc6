package domain

/** A vertical's id, named here by the promotion modal's state. */
typealias VerticalId = app.restaurant.VerticalId
