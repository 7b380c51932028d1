/*
 * Keeps the privacy-consent flag and a detection sensitivity multiplier in a private
 * SharedPreferences file. Call init before reading or writing either property, because both go
 * through the lateinit prefs.
 */
package com.sytarel.jko.data

import android.content.Context
import android.content.SharedPreferences

object AppPreferences {
    private const val PREFS = "jingshiwei_prefs"
    private const val KEY_PRIVACY_CONSENT = "privacy_user_consent_accepted_v1"
    private const val KEY_SENSITIVITY = "detection_sensitivity_multiplier"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Setters use apply, which updates the in-memory value at once and writes to disk later. A
     * read right after a set sees the new value.
     */
    var privacyConsentAccepted: Boolean
        get() = prefs.getBoolean(KEY_PRIVACY_CONSENT, false)
        set(value) = prefs.edit().putBoolean(KEY_PRIVACY_CONSENT, value).apply()

    /** 检测灵敏度倍率，未设置或非正数时为 1.0 */
    var detectionSensitivity: Float
        get() {
            val v = prefs.getFloat(KEY_SENSITIVITY, 0f)
            return if (v > 0f) v else 1f
        }
        set(value) = prefs.edit().putFloat(KEY_SENSITIVITY, value).apply()
}
