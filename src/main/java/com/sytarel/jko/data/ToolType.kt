/*
 * Enumerates eight tool kinds, with no data or behavior attached.
 */
package com.sytarel.jko.data

enum class ToolType {
    BRIGHTNESS_BOOST,
    FLASHLIGHT,
    NOISE_MONITOR,
    MAGNETIC_FIELD,
    PHOTO_EVIDENCE,
    VIBRATION_MONITOR,
    NOTE_RECORD,
    TIMER
}
