package impressions

/** The impressions of a results list, as its analytics report them. */
interface ImpressionsAnalyticsData

/** One thing of a results list that was seen (a restaurant, a banner, a carousel). */
interface ImpressionItem
