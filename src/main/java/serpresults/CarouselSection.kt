package serpresults

/** The section (vertical) of the results that carousels and sponsored places belong to. */
typealias CarouselSection = app.restaurant.VerticalId
