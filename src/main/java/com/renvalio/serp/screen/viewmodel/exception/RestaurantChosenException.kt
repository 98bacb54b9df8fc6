package com.renvalio.serp.screen.viewmodel.exception

/** A restaurant was chosen before any search was made. */
class RestaurantChosenException : IllegalStateException()
