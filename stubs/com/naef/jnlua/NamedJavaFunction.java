package com.naef.jnlua;

/** Stand-in for JNLua's named Java function: Lua calls invoke, which returns how many results it pushed. */
public interface NamedJavaFunction {
	String getName();

	int invoke(LuaState luaState);
}
