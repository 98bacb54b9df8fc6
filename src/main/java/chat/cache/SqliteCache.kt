/*
 * Gives table-specific caches a shared base over two SQLiteDatabase handles: count and query reads
 * go to reader, while delete, insert and update go to writer. Subclasses pass in the table name
 * and selection. The companion formats values as a parenthesized, double-quoted list.
 */
package chat.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Provides a base class for sqlite caches
 */
abstract class SqliteCache<T>(val writer: SQLiteDatabase, val reader: SQLiteDatabase) {
    fun countRows(tableName: String, selection: String?, selectionArgs: Array<String>?): Int {
        val cursor = if (selection == null) {
            reader.rawQuery("SELECT COUNT(*) FROM $tableName", null)
        } else {
            reader.rawQuery("SELECT COUNT(*) FROM $tableName WHERE $selection", selectionArgs)
        }

        // use closes the cursor even if reading fails. A query that returns no row, or a null
        // cursor, yields 0.
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getInt(0)
            } else {
                0
            }
        } ?: 0
    }

    fun deleteRows(tableName: String, selection: String?, selectionArgs: Array<String>?) =
        writer.delete(tableName, selection, selectionArgs)

    /**
     * insertOrThrow throws SQLException when the insert fails, instead of returning -1.
     */
    fun insertRow(tableName: String, values: ContentValues?) = writer
        .insertOrThrow(tableName, null, values)

    fun queryRows(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor = reader.query(tableName, columns, selection, selectionArgs, null, null, sortOrder)

    /**
     * With CONFLICT_IGNORE, an update that would break a constraint is skipped rather than raising
     * an error, and the rows it skips are not counted in the return value.
     */
    fun updateRows(tableName: String, values: ContentValues, selection: String?, selectionArgs: Array<String>?) =
        writer.updateWithOnConflict(tableName, values, selection, selectionArgs, SQLiteDatabase.CONFLICT_IGNORE)

    companion object {
        // Doubles any embedded double quote, so listOf("a", "b\"c") becomes ("a","b""c").
        fun toQuotedList(args: List<Any>) =
            args.joinToString(
                prefix = "(",
                postfix = ")",
                separator = ",",
                transform = { "\"${it.toString().replace("\"", "\"\"")}\"" })
    }
}
