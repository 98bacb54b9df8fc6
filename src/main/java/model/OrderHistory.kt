package model

import ordermodel.Order

/** One page of the order history. */
data class OrderHistory(val items: List<Order>, val pagination: Pagination) {
    data class Pagination(val nextKey: String?)
}

/** Why orders could not be read or sent. */
enum class OrderErrorCode {
    NO_INTERNET,
    NOT_LOGGED_IN_ORDER_HISTORY_LIST,
    NOT_LOGGED_IN_ORDER_DETAILS,
    BACKEND_ERROR,
    ERROR_LOADING_ORDER_HISTORY_PAGE,
    ERROR_LOADING_ORDER_HISTORY_LIST_KONG,
    ERROR_LOADING_ORDER_DETAILS_KONG,
    ERROR_LOADING_ORDER_ROUTE_KONG,
    ERROR_LOADING_ORDER_STATUS_KONG,
    ERROR_CANCELLING_JOB_IGNORE,
    ERROR_SENDING_CONSUMER_REVIEW,
}
