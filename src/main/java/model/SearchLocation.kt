package model

/** The coordinates a search runs at. */
data class SearchLocation(val latitude: Double?, val longitude: Double?)
