/*
 * Static helpers for classes: getting a package name from a class or a class name, forcing static
 * initialization of classes, and building a dynamic proxy for one interface.
 */
package unnamed;

import com.google.common.annotations.Beta;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import com.google.common.base.Preconditions;

/**
 * 类操作的静态实用方法。
 */
@Beta
public final class ClassUtils {

	// 返回给定类的包名。
	public static String getPackageName(Class<?> clazz) {
		return packageOf(clazz.getName());
	}

	public static void initializeClasses(Class<?>... args) {
		for (Class<?> clazz : args) {
			try {
				// Passing true makes forName run static initializers, using the class's own
				// loader.
				Class.forName(clazz.getName(), true, clazz.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * 获取包名称
	 */
	public static String packageOf(String str) {
		int lastDot = str.lastIndexOf('.');
		// For example "a.b.C" gives "a.b", and a name with no dot gives "".
		return (lastDot < 0) ? "" : str.substring(0, lastDot);
	}
	/**
	 * 实例化 新的代理对象
	 */
	public static <T> T newProxy(Class<T> tClass, InvocationHandler invocationHandler){
		Preconditions.checkNotNull(invocationHandler);
		// Proxy.newProxyInstance accepts only interfaces, so classes are rejected here with a
		// clear message.
		Preconditions.checkArgument(tClass.isInterface(), "%s is not an interface", tClass);
		return tClass.cast(Proxy.newProxyInstance(
				tClass.getClassLoader(),
				new Class[]{tClass},
				invocationHandler
		));
	}




}
