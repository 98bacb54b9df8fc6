package tracking

/** Where a suggested action the user picked was shown. */
enum class ActionSource { Introduction, Conversation, MenuAgent, InstantOrderItemUpsell }
