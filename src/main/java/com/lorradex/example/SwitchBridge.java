/*
 * Implements a switch whose on/off state lives in one field and is pushed to an attached listener
 * on each set. Readiness depends only on whether a listener is attached, and clear() drops both
 * the state and the listener, so isReady() stays false after clear() until setListener() is called
 * again. The descriptor and map accessors return empty lists or null, and refresh() changes
 * nothing but a public counter.
 */
package com.lorradex.example;

import com.lorradex.bridge.AdInfoBridge;
import com.lorradex.bridge.AdMapBridge;
import com.lorradex.bridge.ToggleBridge;
import com.lorradex.function.FunctionHolder;

import java.util.Collections;
import java.util.List;

/**
 * Example of a bridge subclass: a switch whose state the ad SDK sets and reads with ToggleBridge
 * requests. The listener hears each new state.
 */
public class SwitchBridge extends ToggleBridge {
	/**
	 * Starts false and returns to false on clear().
	 */
	private boolean enabled;
	private FunctionHolder listener;
	public int refreshCount;

	@Override
	public boolean isReady() {
		return listener != null;
	}

	@Override
	public List<AdInfoBridge> getDescriptors() {
		return Collections.emptyList();
	}

	@Override
	public List<AdMapBridge> getMaps() {
		return Collections.emptyList();
	}

	@Override
	public List<AdMapBridge> getTargets() {
		return Collections.emptyList();
	}

	@Override
	public AdMapBridge getSecondary() {
		return null;
	}

	@Override
	public AdMapBridge getPrimary() {
		return null;
	}

	@Override
	public void setEnabled(boolean checked) {
		// The field is stored before the listener runs, so a listener that calls isEnabled()
		// already sees the new value; with no listener the change is only stored.
		enabled = checked;
		if (listener != null) {
			listener.apply(checked);
		}
	}

	@Override
	public void setListener(FunctionHolder listener) {
		this.listener = listener;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void refresh() {
		// Only counts calls; the switch state and listener stay as they were.
		refreshCount++;
	}

	@Override
	public void clear() {
		// Resets without notifying the listener, unlike setEnabled(false).
		enabled = false;
		listener = null;
	}
}
