/*
 * Looks for one small, very bright spot that stands out from its surroundings in an RGBA frame.
 * analyzeRgba samples a sparse grid, records the brightest sample and the share of bright samples,
 * then measures contrast around that point. Higher sensitivity lowers all three thresholds, within
 * fixed bounds.
 */
package com.sytarel.jko.detection

import kotlin.math.min
import kotlin.math.sqrt

/**
 * 针孔镜头检测核心算法。纯函数，不依赖 Android。
 */
object PinholeAnalyzer {

    data class FrameResult(
        val isCandidate: Boolean,
        val bestX: Int,
        val bestY: Int,
        val maxLuma: Float,
        val brightRatio: Float,
        val localContrast: Float
    )

    fun analyzeRgba(
        rgba: ByteArray,
        width: Int,
        height: Int,
        rowStride: Int,
        pixelStride: Int,
        sensitivity: Float
    ): FrameResult {
        var maxLuma = 0f
        /**
         * The centre is kept if no sample is brighter than zero, as in an all-black frame.
         */
        var bestX = width / 2
        var bestY = height / 2
        var brightCount = 0
        var sampleCount = 0
        /**
         * At sensitivity 1.0 the thresholds are 0.97, 0.96 and 0.18. At 1.5 they are 0.945, 0.94
         * and 0.14. At 0 they are clamped to 0.99, 0.99 and 0.26.
         */
        val factor = sensitivity - 1.0f
        val thresholdMax = Math
            .max(0.90f, min(0.99f, 0.97f - factor * 0.05f))
        val thresholdBright = Math
            .max(0.90f, min(0.99f, 0.96f - factor * 0.04f))
        val contrastMin = Math
            .max(0.12f, min(0.26f, 0.18f - factor * 0.08f))

        /**
         * With a step of 8, a 640x480 frame gives 80x60 = 4800 samples.
         */
        for (y in 0 until height step 8) {
            for (x in 0 until width step 8) {
                sampleCount++
                val offset = y * rowStride + x * pixelStride
                // Samples that would read past the buffer are skipped but still counted in
                // sampleCount.
                if (offset + 2 >= rgba.size) continue
                val r = rgba[offset].toInt() and 0xFF
                val g = rgba[offset + 1].toInt() and 0xFF
                val b = rgba[offset + 2].toInt() and 0xFF
                // BT.601 weights are applied to the bytes at offset, offset+1 and offset+2, taken
                // as R, G and B and scaled to 0..1.
                val luma = (0.114f * b + 0.587f * g + 0.299f * r) / 255.0f

                if (luma > thresholdBright) brightCount++
                if (luma > maxLuma) {
                    // The strict comparison keeps the first brightest sample in row-major order on
                    // ties.
                    maxLuma = luma
                    bestX = x
                    bestY = y
                }
            }
        }

        val brightRatio = if (sampleCount == 0) 0f else brightCount.toFloat() / sampleCount
        val localContrast = calculateLocalContrast(rgba, rowStride, pixelStride, width, height, bestX, bestY)
        /**
         * With 4800 samples, only 1 to 95 bright samples pass, so large bright areas are rejected.
         */
        val candidate = maxLuma > thresholdMax &&
            brightRatio > 0.00002f && brightRatio < 0.02f &&
            localContrast > contrastMin

        return FrameResult(candidate, bestX, bestY, maxLuma, brightRatio, localContrast)
    }

    /**
     * Subtracts the mean luma of the ring at Manhattan distance 8 to 12 (200 pixels) from the mean
     * of the diamond within 4 (41 pixels). The result can be negative, and it is 0 when either
     * region has no readable pixel.
     */
    private fun calculateLocalContrast(
        rgba: ByteArray,
        rowStride: Int,
        pixelStride: Int,
        width: Int,
        height: Int,
        cx: Int,
        cy: Int
    ): Float {
        var centerSum = 0f
        var centerCount = 0f
        var neighborSum = 0f
        var neighborCount = 0f
        val radius = 12

        for (dy in -radius..radius) {
            val y = cy + dy
            if (y !in 0 until height) continue
            for (dx in -radius..radius) {
                val x = cx + dx
                if (x !in 0 until width) continue
                val offset = y * rowStride + x * pixelStride
                if (offset + 2 >= rgba.size) continue
                val r = rgba[offset].toInt() and 0xFF
                val g = rgba[offset + 1].toInt() and 0xFF
                val b = rgba[offset + 2].toInt() and 0xFF
                val luma = (0.114f * b + 0.587f * g + 0.299f * r) / 255.0f
                val distance = Math.abs(dx) + Math.abs(dy)
                if (distance <= 4) {
                    centerSum += luma
                    centerCount++
                } else if (distance in 8..12) {
                    neighborSum += luma
                    neighborCount++
                }
            }
        }

        return if (centerCount <= 0f || neighborCount <= 0f) {
            0f
        } else {
            centerSum / centerCount - neighborSum / neighborCount
        }
    }

    fun distance(ax: Float, ay: Float, bx: Float, by: Float): Float {
        val dx = ax - bx
        val dy = ay - by
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Higher sensitivity lowers the returned count from 3 to 2.
     */
    fun stableNeeded(sensitivity: Float): Int = if (sensitivity >= 1.15f) 2 else 3
}
