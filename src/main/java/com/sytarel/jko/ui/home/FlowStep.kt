/*
 * The two steps of a home flow: guide, then done.
 */
package com.sytarel.jko.ui.home

internal enum class FlowStep {
    Guide,
    Done,
}
