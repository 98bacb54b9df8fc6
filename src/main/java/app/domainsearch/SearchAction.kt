package app.domainsearch

/** An action the search screen's state machine takes from the screens' input processors. */
interface SearchAction
