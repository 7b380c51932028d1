/*
 * Tests PinholeAnalyzer on synthetic 160×160 grey RGBA frames. A small bright square should be
 * found at its centre, and flat or large bright areas should not. A higher sensitivity should
 * accept a dimmer spot and need fewer stable frames.
 */
package com.sytarel.jko.detection

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PinholeAnalyzerTest {
    private val size = 160

    /** An RGBA frame of one grey level with an optional square spot of another level centred on (80, 80). */
    private fun frame(background: Int, spot: Int = background, half: Int = 2): ByteArray {
        val rgba = ByteArray(size * size * 4)
        for (y in 0 until size) for (x in 0 until size) {
            val v = if (Math.abs(x - 80) <= half && Math.abs(y - 80) <= half) spot else background
            // Byte offset of pixel (x, y) with rows packed at size * 4 bytes; alpha -1 is byte
            // 0xFF, fully opaque.
            val o = (y * size + x) * 4
            rgba[o] = v.toByte(); rgba[o + 1] = v.toByte(); rgba[o + 2] = v.toByte(); rgba[o + 3] = -1
        }
        return rgba
    }

    private fun analyze(rgba: ByteArray, sensitivity: Float = 1f) =
        PinholeAnalyzer.analyzeRgba(rgba, size, size, size * 4, 4, sensitivity)

    @Test fun smallBrightPointIsACandidateAtItsPosition() {
        val r = analyze(frame(background = 20, spot = 255))
        assertTrue(r.isCandidate)
        assertEquals(80, r.bestX)
        assertEquals(80, r.bestY)
    }

    @Test fun flatOrLargeBrightFramesAreNotCandidates() {
        assertFalse(analyze(frame(background = 20)).isCandidate)
        val bright = analyze(frame(background = 255))
        assertFalse(bright.isCandidate)
        assertEquals(1f, bright.brightRatio, 0f)
        // half = 40 gives an 81×81 spot, which should be too large to count as a point.
        assertFalse(analyze(frame(background = 20, spot = 255, half = 40)).isCandidate)
    }

    @Test fun sensitivityLowersThresholdsAndStableFrames() {
        val dimSpot = frame(background = 20, spot = 240) // luma 0.94
        assertFalse(analyze(dimSpot, 1f).isCandidate)
        assertTrue(analyze(dimSpot, 2f).isCandidate)
        assertEquals(3, PinholeAnalyzer.stableNeeded(1f))
        // stableNeeded is expected to drop from 3 to 2 between sensitivity 1 and 1.15.
        assertEquals(2, PinholeAnalyzer.stableNeeded(1.15f))
    }
}
