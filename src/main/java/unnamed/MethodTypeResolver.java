/*
 * Finds the declared type of one parameter of a method chosen by name and parameter count. resolve
 * walks from the given class up its superclasses, tests each declared method with matchesMethod
 * and passes the first match to getParameterType.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 按方法名和参数个数解析方法的参数类型
 */
public class MethodTypeResolver {

    public final String methodName;

    // 参数个数
    public final int parameterCount;
    // 目标参数索引
    public final int parameterIndex;

    public MethodTypeResolver(String methodName, int parameterCount, int parameterIndex) {
        this.methodName = methodName;
        this.parameterCount = parameterCount;
        this.parameterIndex = parameterIndex;
    }

    /**
     * Synthetic methods, such as the bridge methods javac adds for generic overrides, are skipped,
     * so the declared rather than the erased parameter type is read.
     */
    public boolean matchesMethod(Method method) {
        return method.getName().equals(methodName) &&
                method.getParameterTypes().length == parameterCount &&
                !method.isSynthetic();
    }

    /**
     * 获取参数类型
     *
     * @param type Class
     * @return Class
     */
    public Class<?> resolve(Class<?> type) {
        // Object's own methods are never searched.
        while (type != Object.class) {
            // 获取当前类型的方法
            Method[] methods = type.getDeclaredMethods();
            for (Method method : methods) {
                // 检查方法是否匹配
                if (matchesMethod(method)) {
                    // 获取指定索引的参数类型
                    return getParameterType(method);
                }
            }
            // 没有找到，在父类中找
            type = type.getSuperclass();
        }
        throw new Error("Cannot determine correct type for " + methodName + "() method.");
    }

    /**
     * 获取参数类型
     *
     * @param method Method
     * @return Class
     */
    public Class<?> getParameterType(Method method) {
        // parameterIndex must be below parameterCount, or this access throws.
        return method.getParameterTypes()[parameterIndex];
    }

}
