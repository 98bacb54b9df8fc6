package filtergroups

/**
 * One group of the search's filters (cuisines, refinements, offers), as the multi-selection
 * filtering reports it back with the counts it found.
 */
interface FilterGroup
