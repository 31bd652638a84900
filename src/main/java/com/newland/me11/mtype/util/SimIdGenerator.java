/*
 * Issues per-key sequence numbers from lazily created counters that start at 1 and wrap back to 1
 * once they pass maxValue.
 */
package com.newland.me11.mtype.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class SimIdGenerator {

	private final Map valueMap = new HashMap();

	private long maxValue;

	public SimIdGenerator(long maxValue) {
		this.maxValue = maxValue;
	}

	private Long getSerialId(Object key, Integer step) {
		AtomicLong obj = null;
		synchronized (valueMap) {
			if (null == (obj = (AtomicLong) valueMap.get(key))) {
				valueMap.put(key, obj = new AtomicLong(1));
			}
		}
		// The counter's lock keeps the read, the step and the wrap together as one step per key.
		// With maxValue 3 and step 1 the ids run 1, 2, 3, then 1.
		synchronized (obj) {
			long ret = obj.getAndAdd(step.intValue());
			// wrap the counter back to 1 once it passes maxValue
			if (obj.get() > maxValue)
				obj.set(1);
			return ret;
		}
	}

	/**
	 * A known key restarts at 0, while an unknown key stays absent and so still starts at 1.
	 */
	public final void clear(Object key) {
		synchronized (valueMap) {
			AtomicLong obj = (AtomicLong) valueMap.get(key);
			if (obj != null) {
				if (obj.get() != 0)
					valueMap.put(key, new AtomicLong(0));
			}
		}
	}

	public final void clearAll() {
		synchronized (valueMap) {
			valueMap.clear();
		}
	}

	public final Long getId(Object key) {
		return getSerialId(key, 1);
	}

	public final Long getId(Object key, Integer step) {
		return getSerialId(key, step);
	}

	public final long getMaxValue() {
		return maxValue;
	}
}
