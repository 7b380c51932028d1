package com.zaltabex.module_host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: starts the app for a person.  `mvn -B -ntp test -Dtest=LaunchApp -Dsteps="同意并继续,工具箱"`
 * clicks each text in turn and writes target/launch/NN.png (all windows, dialogs included) + NN.txt (semantics tree).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun run() {
        val out = File(System.getProperty("out", "target/launch")).apply { mkdirs() }
        val steps = listOf("") + System.getProperty("steps", "").split(',').filter { it.isNotBlank() }
        steps.forEachIndexed { i, step ->
            if (step.isNotEmpty()) rule.onNodeWithText(step.trim()).performClick()
            rule.waitForIdle()
            val png = File(out, "%02d.png".format(i))
            png.outputStream().use { screenshot().compress(Bitmap.CompressFormat.PNG, 100, it) }
            File(out, "%02d.txt".format(i)).writeText(rule.onAllNodes(isRoot()).printToString(maxDepth = Int.MAX_VALUE))
            println("step ${i} '${step}' -> $png")
        }
    }

    /** Draws every window (activity, dialogs, popups) in z-order onto one bitmap. */
    private fun screenshot(): Bitmap {
        val wmg = WindowManagerGlobal.getInstance()
        val roots = wmg.viewRootNames.map { wmg.getRootView(it) }
        val base = roots.first()
        val bmp = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (v in roots) {
            val lp = v.layoutParams as WindowManager.LayoutParams
            var (x, y) = IntArray(2).also { v.getLocationOnScreen(it) }
            if (v !== base) {  // Robolectric leaves floating windows (dialogs) at 0,0: centre them, dim behind
                if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
                if (x == 0 && y == 0) { x = (bmp.width - v.width) / 2; y = (bmp.height - v.height) / 2 }
            }
            canvas.save(); canvas.translate(x.toFloat(), y.toFloat()); v.draw(canvas); canvas.restore()
        }
        return bmp
    }
}
