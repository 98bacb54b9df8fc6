package com.privomex.pie2.components

/** Marks a label that is shown on screen, not only read out. */
interface VisibleLabel
