package accessibility

import java.util.Locale

/**
 * The part of a postcode that analytics may carry: its outward code (the district, "EC4M" of
 * "EC4M 7RF"), never the full address.
 */
class PostcodeConverter {
    fun convert(postcode: String?): String {
        val code = postcode.orEmpty().trim().uppercase(Locale.ROOT)
        if (code.isEmpty()) return ""
        val outward = code.substringBefore(' ')
        return if (outward != code || code.length <= 4) outward else code.dropLast(3)
    }
}
