package events

/** An action of the search results screen that its view carries out (e.g. scrolling the list). */
interface UiAction
