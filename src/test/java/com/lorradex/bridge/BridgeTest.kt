/*
 * Tests the bridge classes through their single apply entry point. apply takes a SparseArray
 * request holding an action code under -99999987 and an optional argument under 0. Base,
 * InfoBridge and MapBridge are fixed-answer subclasses. The tests check which codes return getter
 * results, that unknown codes and null requests give null, that action-family subclasses run their
 * hooks, and that exported value arrays read getters live. Robolectric supplies a working
 * SparseArray on the JVM.
 */
package com.lorradex.bridge

import android.util.SparseArray
import com.lorradex.example.SwitchBridge
import com.lorradex.value.ValueSetBuilder
import java.util.function.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * A null arg is left out of the request entirely rather than stored under key 0.
     */
    private fun request(action: Int, arg: Any? = null) = SparseArray<Any>().apply {
        put(-99999987, action)
        if (arg != null) put(0, arg)
    }

    private val mainMap = MapBridge()
    private val infos = listOf(InfoBridge())

    private open inner class Base : ActionBridge() {
        var actions = 0
        override fun isReady() = true
        override fun getDescriptors() = infos
        override fun getMaps() = listOf(mainMap)
        override fun getTargets() = emptyList<AdMapBridge>()
        override fun getSecondary(): AdMapBridge? = null
        override fun getPrimary() = mainMap
        // Counts calls so a test can check that code 270007 ran performAction exactly once.
        override fun performAction() { actions++ }
    }

    private class InfoBridge : AdInfoBridge() {
        var reads = 0
        /**
         * Counts calls so a test can tell whether exporting the info array called getName, or only
         * reading a value from it did.
         */
        override fun getName() = "banner".also { reads++ }
        override fun getVersion() = "1.0"
        override fun getDesc() = "desc"
        override fun getToken() = "token"
        override fun getType() = 3
    }

    private class MapBridge : AdMapBridge() {
        /**
         * Mutable so a test can change getCount's result after exporting and see whether the
         * exported array picks it up.
         */
        var shown = 1
        override fun getTitle() = "title"
        override fun getSubtitle() = "subtitle"
        override fun getUrl() = "url"
        override fun getId() = "id"
        override fun getLabel() = "label"
        override fun getExtra() = "extra"
        override fun getHeaders() = mapOf("k" to "v")
        override fun getKey() = "key"
        override fun getSource() = "source"
        override fun getCount() = shown
        override fun getPath() = "path"
        override fun getSign() = "sign"
        override fun getTag() = "tag"
        override fun getCategory() = "category"
        override fun getOwner() = "owner"
        override fun getSummary() = "summary"
    }

    @Test fun baseKeysAnswerFromGettersAndUnknownOrNullGiveNull() {
        val bridge = Base()
        assertEquals(java.lang.Boolean.TRUE, bridge.apply(request(270001)))
        assertSame(infos, bridge.apply(request(270002)))
        assertEquals(listOf(mainMap), bridge.apply(request(270003)))
        assertNull(bridge.apply(request(270004)))
        assertEquals(emptyList<Any>(), bridge.apply(request(270005)))
        assertSame(mainMap, bridge.apply(request(270006)))
        // An unknown code and a null request both return null instead of throwing; -99999986 gives
        // Base an empty SparseArray.
        assertNull(bridge.apply(request(123)))
        assertNull(bridge.apply(null))
        assertEquals(0, (bridge.apply(request(-99999986)) as SparseArray<*>).size())
    }

    @Test fun actionFamiliesRunTheirActionAndFallThroughToBaseKeys() {
        var ran = ""
        val bridges = listOf<BaseBridge>(
            Base(),
            object : CommandBridge() {
                override fun isReady() = false
                override fun getDescriptors() = emptyList<AdInfoBridge>()
                override fun getMaps() = emptyList<AdMapBridge>()
                override fun getTargets() = emptyList<AdMapBridge>()
                override fun getSecondary(): AdMapBridge? = null
                override fun getPrimary(): AdMapBridge? = null
                override fun executeCommand() { ran += "command" }
            },
            object : EventBridge() {
                override fun isReady() = false
                override fun getDescriptors() = emptyList<AdInfoBridge>()
                override fun getMaps() = emptyList<AdMapBridge>()
                override fun getTargets() = emptyList<AdMapBridge>()
                override fun getSecondary(): AdMapBridge? = null
                override fun getPrimary(): AdMapBridge? = null
                override fun handleEvent() { ran += "event" }
            },
        )
        // All three subclasses return null for 270007, but each runs only its own hook.
        // ActionBridge runs performAction, CommandBridge runs executeCommand and EventBridge runs
        // handleEvent, so in list order ran becomes commandevent. Code 270001 still follows each
        // isReady override.
        bridges.forEach { assertNull(it.apply(request(270007))) }
        assertEquals(1, (bridges[0] as Base).actions)
        assertEquals("commandevent", ran)
        assertEquals(listOf(true, false, false), bridges.map { it.apply(request(270001)) })
    }

    @Test fun toggleBridgeSetsStateWrapsListenerAndExportsLiveStates() {
        val bridge = SwitchBridge()
        val heard = mutableListOf<Any?>()
        // After 270009 with true, the listener registered under 270010 is expected to receive that
        // value exactly once.
        assertNull(bridge.apply(request(270010, Function<Any?, Any?> { heard += it; null })))
        assertEquals(true, bridge.apply(request(270001)))
        bridge.apply(request(270009, true))
        assertTrue(bridge.isEnabled)
        assertEquals(listOf<Any?>(true), heard)

        // states is built before the calls below, yet the later assertFalse on 270008 passes, so
        // the exported array's values are read when queried, not fixed at export.
        val states = ValueSetBuilder.from(bridge.apply(request(-99999986)) as SparseArray<Any>).build()
        assertTrue(states.booleanValue(270008))
        assertTrue(states.booleanValue(270011))
        bridge.apply(request(271048))
        bridge.apply(request(271049))
        // Together, 271048 and 271049 are expected to raise refreshCount to 1 and remove 270008
        // from bridge.values.
        assertEquals(1, bridge.refreshCount)
        assertFalse(states.booleanValue(270008)) // read live: clear() switched it off
        assertFalse(bridge.values.sparseArray().indexOfKey(270008) >= 0)
    }

    @Test fun adInfoAndAdMapExportKeysWithGettersRunOnRead() {
        val info = infos[0]
        val infoArray = info.apply(request(-99999986)) as SparseArray<Any>
        // Exporting alone leaves reads at 0; reading 271001 raises it to 1, so exported entries
        // call their getter on each read.
        assertEquals(0, info.reads)
        assertEquals("banner", ValueSetBuilder.from(infoArray).build().objectValue(271001, String::class.java))
        assertEquals(1, info.reads)
        assertEquals(3, ValueSetBuilder.from(infoArray).build().intValue(271004))
        // AdInfoBridge returns a new array per export, while MapBridge below returns the same
        // array each time, with 16 entries, matching its 16 overridden getters.
        assertNotSame(infoArray, info.apply(request(-99999986)))
        assertNull(info.apply(request(270001)))

        val mapArray = mainMap.apply(request(-99999986)) as SparseArray<Any>
        assertSame(mapArray, mainMap.apply(request(-99999986)))
        assertEquals(16, mapArray.size())
        // Set after export; 271012 then reads 7, so the count is read live.
        mainMap.shown = 7
        val map = ValueSetBuilder.from(mapArray).build()
        assertEquals(7, map.intValue(271012))
        assertEquals("subtitle", map.objectValue(271051, String::class.java))
        assertEquals(mapOf("k" to "v"), map.objectValue(271006, Map::class.java))
        assertNull(mainMap.apply(null))
    }
}
