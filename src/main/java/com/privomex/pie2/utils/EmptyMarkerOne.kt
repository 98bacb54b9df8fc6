package com.privomex.pie2.utils

/**
 * Empty marker interface.
 */
interface EmptyMarkerOne
