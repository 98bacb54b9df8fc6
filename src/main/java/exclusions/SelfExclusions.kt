package exclusions

/** The customer's self-exclusions the search takes, under the name the search view model's second constructor uses. */
typealias SelfExclusions = selfexclusion.SelfExclusionSource
