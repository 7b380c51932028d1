/*
 * Stores blacklist records as one JSON array string in private SharedPreferences and decodes it
 * with Gson on every read. append loads the whole list, puts the new record first, keeps at most
 * 200 records and writes the string back, so the newest record comes first. Call init before
 * either method.
 */
package com.sytarel.jko.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object BlacklistRepository {
    private const val PREFS = "jingshiwei_data"
    private const val KEY = "travel_blacklist_records_v1"

    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    fun loadAll(): List<BlacklistRecord> {
        val json = prefs.getString(KEY, null) ?: return emptyList()
        val type = object : TypeToken<List<BlacklistRecord>>() {}.type
        // If the stored text decodes to a JSON null, fromJson returns null and this returns an
        // empty list.
        return gson.fromJson<List<BlacklistRecord>>(json, type) ?: emptyList()
    }

    fun append(placeName: String, city: String, note: String) {
        val list = loadAll().toMutableList()
        val safeNote = note.ifBlank { "未填写" }
        list.add(
            0,
            BlacklistRecord(
                placeName = placeName,
                city = city,
                note = safeNote,
            ),
        )
        val capped = list.take(200)
        prefs.edit().putString(KEY, gson.toJson(capped)).apply()
    }
}
