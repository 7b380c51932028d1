/*
 * Keeps inspection records as one Gson-serialized JSON array under a single key in private shared
 * preferences. Every operation loads or writes the whole list: append loads it, adds the new
 * record in front, trims and persists it, and statistics counts over a fresh load. init must run
 * first, because prefs is lateinit.
 */
package com.sytarel.jko.data

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object InspectionRepository {
    private const val PREFS = "jingshiwei_data"
    private const val KEY = "inspection_records_v2"
    private val gson = Gson()
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    fun loadAll(): List<InspectionRecord> {
        val raw = prefs.getString(KEY, null) ?: return emptyList()
        val type = object : TypeToken<List<InspectionRecord>>() {}.type
        // A stored JSON null makes fromJson return null, which also falls back to an empty list.
        return gson.fromJson(raw, type) ?: emptyList()
    }

    fun append(record: InspectionRecord) {
        val records = loadAll().toMutableList()
        records.add(0, record)
        // Newest records sit at index 0, so take(500) drops the oldest once the list passes 500.
        persist(records.take(500))
    }

    fun statistics(): InspectionStatistics {
        val records = loadAll()
        // lastDate comes from the first record, which is the newest only if the list came through
        // append; replaceAll stores any order and length unchanged.
        return InspectionStatistics(
            total = records.size,
            riskCount = records.count { it.flaggedRisk },
            withEvidenceCount = records.count { it.evidenceSavedToAlbum },
            lastDate = records.firstOrNull()?.completedAt
        )
    }

    fun clearAll() {
        prefs.edit().remove(KEY).apply()
    }

    fun replaceAll(records: List<InspectionRecord>) {
        persist(records)
    }

    private fun persist(records: List<InspectionRecord>) {
        prefs.edit().putString(KEY, gson.toJson(records)).apply()
    }
}
