/*
 * Reads two regex patterns from string resources into a PostcodeConverter. A missing resource
 * makes getString throw Resources.NotFoundException.
 */
package app.menu.config

import accessibility.PostcodeConverter
import android.content.res.Resources
import com.renvalio.di.config.annotations.ApplicationResources
import resources2.MenuStrings

object PostcodeRegexProvider {
    fun createPostcodeRegexes(@ApplicationResources resources:Resources): PostcodeConverter {
        val outcodeRegex = resources.getString(MenuStrings.regex_postcode_outcode)
        val districtRegex = resources.getString(MenuStrings.regex_postcode_district)
        // The outcode pattern goes first and the district pattern second.
        return PostcodeConverter(outcodeRegex, districtRegex)
    }
}
