/*
 * Lists the analytics outcome states; the offers delegate posts OFFERS_ERROR or OFFERS_SUCCESS.
 */
package com.renvalio.menu.viewmodel

internal enum class AnalyticsViewExtrasState {
    BASKET_ERROR,
    NO_BASKET,
    MENU_OVERRIDE_ERROR,
    OFFERS_ERROR,
    OFFERS_SUCCESS,
    NONE
}
