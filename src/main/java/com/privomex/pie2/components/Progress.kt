package com.privomex.pie2.components

/**
 * No range check is made, so any progress value is passed through as given.
 */
interface Progress {
    /**
     * @param progress specifies the percentage of the progress. *On Android only* the progress **need not
     * be between 0 to 1** rather between the `minimumValue`(Default `0f`) and the
     * `maximumValue`(Default `1f`), which means for Android the mapping of `progress`
     * is represented in a range from `[minimumValue, maximumValue]`.
     */
    data class Determinate(val progress: Float) : Progress
}
