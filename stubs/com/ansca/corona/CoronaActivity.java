package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Corona engine's activity: it creates the runtime, tells the runtime listeners it has loaded,
 * and runs the Lua script named by the intent's "script" extra (where Corona runs the game's main.lua).
 */
public class CoronaActivity extends Activity {

	public CoronaRuntime runtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.activity = this;
		runtime = new CoronaRuntime();
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onLoaded(runtime);
		}
		String script = getIntent().getStringExtra("script");
		if (script != null) {
			runtime.getLuaState().globals.loadfile(script).call();
		}
	}
}
