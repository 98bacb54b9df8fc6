package com.renvalio.di

/** A screen that holds the component its injections come from. */
interface HasComponent<T> {
    val component: T
}

/** The component of a screen, built on first read and kept for the screen's life. */
fun <T> managedComponent(create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, create)
