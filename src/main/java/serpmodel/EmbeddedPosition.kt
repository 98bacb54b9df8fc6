package serpmodel

/** Where a banner's modal was opened from: the banner's place (from 0) among the banners shown. */
data class EmbeddedPosition(val value: Int)
