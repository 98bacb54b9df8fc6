package com.renvalio.serp.screen.viewmodel.exception

/** A dish search was asked for with no query, or before any restaurant search. */
class DishSearchException : IllegalStateException()
