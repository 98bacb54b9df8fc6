package app.orders.mapbanner

import com.renvalio.experiment.fullstack.Feature

/** The order details' help opens the help centre's chat bot (on) or its help form (off). */
class OrdersOpenHelpCenterChatFromOrderFeature(factory: Feature.FeatureFactory) :
    Feature by factory.create("orders_open_help_center_chat_from_order")
