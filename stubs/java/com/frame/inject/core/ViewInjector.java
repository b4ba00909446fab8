// Stand-in for the maker's unpublished UI library: fills the @ViewInject fields of a target
// from an activity's views and wires their clicks to the named method of the target.
package com.frame.inject.core;

import android.app.Activity;
import android.view.View;

import com.frame.inject.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewInjector {

	public static void inject(Object target, Activity activity) {
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) continue;
				View view = activity.findViewById(inject.id());
				// a view not in the layout leaves the field as it is
				if (view == null) continue;
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (inject.click().length() > 0) {
					view.setOnClickListener(new MethodClick(target, inject.click()));
				}
			}
		}
	}

	/** Calls target.name(View) on a click. */
	static class MethodClick implements View.OnClickListener {
		private final Object target;
		private final Method method;

		MethodClick(Object target, String name) {
			this.target = target;
			this.method = findMethod(target.getClass(), name);
		}

		private static Method findMethod(Class<?> type, String name) {
			for (Class<?> c = type; c != null; c = c.getSuperclass()) {
				try {
					Method m = c.getDeclaredMethod(name, View.class);
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			throw new IllegalStateException("no method " + name + "(View) in " + type.getName());
		}

		@Override
		public void onClick(View v) {
			try {
				method.invoke(target, v);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) throw (RuntimeException) cause;
				if (cause instanceof Error) throw (Error) cause;
				throw new IllegalStateException(cause);
			}
		}
	}
}
