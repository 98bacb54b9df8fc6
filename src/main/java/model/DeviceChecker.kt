package model

/** The background colour of a promotion card. */
enum class DeviceChecker { Aubergine, Charcoal, Prime, Berry, Cupcake, Mozzarella, Turmeric, Latte, White, JetPlus }
