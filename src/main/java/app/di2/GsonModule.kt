/*
 * Builds a Gson from the given one that keeps field names unchanged in JSON.
 */
package app.di2

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson

internal object GsonModule {
    fun providesGson(
        standardGson: Gson,
    ): Gson = standardGson.newBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
}
