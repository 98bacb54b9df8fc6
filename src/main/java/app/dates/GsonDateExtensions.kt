/*
 * Exposes DateTypeAdapters.registerAll as a chainable GsonBuilder extension for all seven
 * adapters.
 */
package app.dates

import com.google.gson.GsonBuilder

fun GsonBuilder.registerDateAdapters(): GsonBuilder = DateTypeAdapters.registerAll(this)
