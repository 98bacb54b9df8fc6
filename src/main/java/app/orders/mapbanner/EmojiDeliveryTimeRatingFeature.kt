package app.orders.mapbanner

import com.renvalio.experiment.fullstack.Feature

/** The review asks for the delivery with emoji (on) or for its time (off). */
class EmojiDeliveryTimeRatingFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("orders_emoji_delivery_time_rating")
