package com.renvalio.serp.screen.viewmodel.exception

/** The restaurants were to be refreshed before any search was made. */
class RefreshRestaurantsException : IllegalStateException()
