package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JNLua's Lua state (Corona's Lua binding), handing on to LuaJ for the Lua itself. A call of a
 * registered function sees its arguments as stack indexes 1..n; invoke's count takes that many values from the
 * top of the call's stack.
 */
public class LuaState {

	public final Globals globals = JsePlatform.standardGlobals();
	private List<LuaValue> stack = new ArrayList<>();

	public void register(String moduleName, NamedJavaFunction[] namedJavaFunctions) {
		LuaTable module = new LuaTable();
		for (NamedJavaFunction function : namedJavaFunctions) {
			module.set(function.getName(), wrap(function));
		}
		globals.set(moduleName, module);
		stack.add(module);
	}

	public void pop(int count) {
		stack.subList(stack.size() - count, stack.size()).clear();
	}

	public String checkString(int index) {
		LuaValue value = index <= stack.size() ? stack.get(index - 1) : LuaValue.NIL;
		if (!value.isstring()) {
			throw new RuntimeException("bad argument #" + index + " (string expected, got " + value.typename() + ")");
		}
		return value.tojstring();
	}

	public void pushString(String s) {
		stack.add(LuaValue.valueOf(s));
	}

	public void pushInteger(int n) {
		stack.add(LuaValue.valueOf(n));
	}

	private LuaValue wrap(final NamedJavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				List<LuaValue> caller = stack;
				stack = new ArrayList<>();
				for (int i = 1; i <= args.narg(); i++) {
					stack.add(args.arg(i));
				}
				try {
					int count = function.invoke(LuaState.this);
					LuaValue[] results = new LuaValue[count];
					for (int i = 0; i < count; i++) {
						int at = stack.size() - count + i;
						results[i] = at < 0 ? NIL : stack.get(at);
					}
					return varargsOf(results);
				} finally {
					stack = caller;
				}
			}
		};
	}
}
