/*
 * A process-wide registry of single instances. inject looks the requested type up in a binding map
 * (IAppData to AppDataImpl), builds the class through its no-argument constructor on the first
 * request, and caches the result under the requested type. Every caller, including tests in the
 * same JVM, then shares that object and whatever was set on it.
 */
package com.zalnovio.app.core;

import com.zalnovio.app.data.AppDataImpl;
import com.zalnovio.app.data.IAppData;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the one shared instance of each type, so that what the start sets is what the plugins
 * read.
 */
public class Injector {

	private static final Injector sInstance = new Injector();

	/** Interface to the class that implements it */
	private final Map<Class<?>, Class<?>> mBindings = new HashMap<Class<?>, Class<?>>();

	private final Map<Class<?>, Object> mInstances = new HashMap<Class<?>, Object>();

	/**
	 * Bindings are fixed here. Any other type is built as itself.
	 */
	private Injector() {
		mBindings.put(IAppData.class, AppDataImpl.class);
	}

	public static Injector getInstance() {
		return sInstance;
	}

	/**
	 * @return the shared instance of type, created on the first call. A bound class is created
	 * through its no-argument constructor, private ones too.
	 */
	public synchronized <T> T inject(Class<T> type) {
		// The method is synchronized, so check-then-create is atomic and two threads asking at
		// once still get one instance.
		Object instance = mInstances.get(type);
		if (instance == null) {
			// An interface with no binding has no constructor, so it ends in the
			// IllegalStateException below.
			Class<?> implClass = mBindings.containsKey(type) ? mBindings.get(type) : type;
			try {
				Constructor<?> constructor = implClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Can't create " + implClass.getName(), e);
			}
			// The key is the requested type, not the implementation, so inject(AppDataImpl.class)
			// would build and cache a second, separate object.
			mInstances.put(type, instance);
		}
		return type.cast(instance);
	}
}
