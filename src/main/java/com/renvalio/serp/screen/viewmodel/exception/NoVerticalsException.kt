package com.renvalio.serp.screen.viewmodel.exception

/** A search answered with no verticals, so there is nothing to show. */
class NoVerticalsException : IllegalStateException()
