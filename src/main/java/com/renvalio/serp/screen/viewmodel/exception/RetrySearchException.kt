package com.renvalio.serp.screen.viewmodel.exception

/** A search was to be retried before any search was made. */
class RetrySearchException : IllegalStateException()
