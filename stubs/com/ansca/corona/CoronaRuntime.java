package com.ansca.corona;

import com.naef.jnlua.LuaState;

/** Stand-in for the Corona engine's runtime: it holds the Lua state. */
public class CoronaRuntime {

	private final LuaState luaState = new LuaState();

	public LuaState getLuaState() {
		return luaState;
	}
}
