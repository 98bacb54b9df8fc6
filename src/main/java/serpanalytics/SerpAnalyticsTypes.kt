package serpanalytics

/** What the carousels' analytics report after a carousel action (seen, tapped, show all). */
interface CarouselTrackingData

/** A batch of impressions of the results list, as the search sends them. */
interface ImpressionsEvent
