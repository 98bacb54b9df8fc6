package app.review.ui

/** A section of an order's details' body (its status, address, receipt...), listed in the body's order. */
interface DisplayBasket
