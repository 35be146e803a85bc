/*
 * Stand-in for the 2D engine's selector (the engine itself can't be had): a target, a method
 * given as "name" or "name(int,float,Object)", and its arguments, invoked by reflection.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final Object[] args;

	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		int paren = signature.indexOf('(');
		this.name = paren < 0 ? signature : signature.substring(0, paren);
		this.args = args == null ? new Object[0] : args;
	}

	public void invoke() {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					try {
						m.setAccessible(true);
						m.invoke(target, args);
						return;
					} catch (java.lang.reflect.InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		throw new IllegalArgumentException("no method " + name + " on " + target);
	}
}
