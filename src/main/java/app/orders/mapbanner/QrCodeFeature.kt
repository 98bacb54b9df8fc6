package app.orders.mapbanner

import com.renvalio.experiment.fullstack.Feature

/** A paid collection order shows its QR code for the counter. */
class QrCodeFeature(factory: Feature.FeatureFactory) : Feature by factory.create("orders_stl_qr_code")
