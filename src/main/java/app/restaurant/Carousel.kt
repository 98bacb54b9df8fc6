/*
 * Immutable carousel value holding its content ids, an optional title, subtitle and tracking id,
 * and its list position.
 */
package app.restaurant

import common.Optional

data class Carousel(
    val id: CarouselId,
    val contentIds: List<CarouselId>,
    val title: Optional<NameDto>,
    val subtitle: Optional<SectionTitleDto>,
    val trackingId: Optional<CarouselIdDto>,
    val listPosition: Int,
    val verticalId: VerticalId,
    val focusedProperties: List<String>,
)
