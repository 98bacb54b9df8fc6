package com.renvalio.experiment.fullstack

/** Whether the customer's unlimited free-delivery voucher is offered and applied ("unlimited_free_delivery_voucher"). */
class UnlimitedFreeDeliveryVoucherFeature(factory: Feature.FeatureFactory) : Feature by factory.create("unlimited_free_delivery_voucher")
