package payments

import kotlinx.serialization.json.Json

/** The payments' settings: the JSON format their answers are read with. */
class PaymentsConfig(val jsonFormat: Json)
