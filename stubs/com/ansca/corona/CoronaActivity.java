package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

/**
 * Stand-in for the Corona engine's activity: it creates the runtime, tells the runtime listeners, and runs
 * the Lua script named by the intent's "script" extra (where Corona runs the game's main.lua).
 */
public class CoronaActivity extends Activity {

	public CoronaRuntime runtime;
	private boolean suspended;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.activity = this;
		runtime = new CoronaRuntime();
		tell(listener -> listener.onLoaded(runtime));
		String script = getIntent().getStringExtra("script");
		if (script != null) {
			runtime.getLuaState().globals.loadfile(script).call();
		}
		tell(listener -> listener.onStarted(runtime));
	}

	@Override
	protected void onPause() {
		super.onPause();
		suspended = true;
		tell(listener -> listener.onSuspended(runtime));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (suspended) {
			tell(listener -> listener.onResumed(runtime));
		}
	}

	@Override
	protected void onDestroy() {
		tell(listener -> listener.onExiting(runtime));
		super.onDestroy();
	}

	private void tell(Consumer<CoronaRuntimeListener> event) {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			event.accept(listener);
		}
	}
}
