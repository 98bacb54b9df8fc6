package basketlogging

/** The basket's logger of a menu page; the category page holds one and calls nothing on it. */
class BasketLogger
