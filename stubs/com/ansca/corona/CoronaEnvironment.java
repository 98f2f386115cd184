package com.ansca.corona;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Corona engine's environment: the runtime listeners and the running Corona activity. */
public class CoronaEnvironment {

	static final List<CoronaRuntimeListener> listeners = new ArrayList<>();
	static CoronaActivity activity;

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		listeners.add(listener);
	}

	public static CoronaActivity getCoronaActivity() {
		return activity;
	}
}
