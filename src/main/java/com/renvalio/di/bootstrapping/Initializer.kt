package com.renvalio.di.bootstrapping

/** A piece of start-up work that the application runs once it is created. */
interface Initializer {
    val name: String

    fun initialize()
}
