package com.sytarel.jko.ui.home

/**
 * Declaration order sets ordinals: Guide is 0, Done is 1.
 */
private enum class FlowStep {
    Guide,
    Done,
}
