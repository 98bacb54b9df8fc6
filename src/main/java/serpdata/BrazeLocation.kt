package serpdata

/** The searched location that the marketing SDK is told about. */
typealias BrazeLocation = serpmodel.SearchLatLng
