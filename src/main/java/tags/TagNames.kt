package tags

/** An item's tag names on one line, [separator] between them. */
fun joinTagNames(tags: List<String>, separator: String): String = tags.joinToString(separator)
