package app.basket

/** A menu entry that can be put in the basket as it stands (a dish row, a restaurant item). */
interface Basketable
