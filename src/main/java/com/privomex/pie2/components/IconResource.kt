package com.privomex.pie2.components

/** The painter of a drawable resource of the pie icon set. */
fun iconResource(id: Int): PainterProvider = id.ofResource()
