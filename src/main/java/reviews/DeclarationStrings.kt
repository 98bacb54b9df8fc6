package reviews

/** The reviews declaration's strings (the icon, its dialog) and the average rating line. */
object DeclarationStrings {
    val reviews_declaration_content_description: Int get() = R.string.reviews_declaration_content_description
    val rating_average: Int get() = R.string.rating_average
    val declaration_title: Int get() = R.string.declaration_title
    val declaration_body_start: Int get() = R.string.declaration_body_start
    val declaration_body_end: Int get() = R.string.declaration_body_end
    val declaration_primary_cta: Int get() = R.string.declaration_primary_cta
    val declaration_tertiary_cta: Int get() = R.string.declaration_tertiary_cta
}
