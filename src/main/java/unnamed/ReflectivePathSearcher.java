/*
 * Searches an object graph by reflection for a value that a ValueHandler produces, and caches the
 * route that found it. search first replays any cached route for the argument's runtime class with
 * followPath; when that gives null it runs searchPath. searchPath walks the graph depth first with
 * searchClass: the handler is tried on the current class, then on each non-null declared field
 * value, then on the superclass. The steps that led to a hit are stored in pathCache under the
 * starting class. pathCache is a plain HashMap shared by every call on the instance.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过反射匹配目标对象,并通过缓存反射路径来优化匹配性能
 */
public class ReflectivePathSearcher implements ObjectSearcher<JSONObject> {

    /**
     * Step kinds stored in a PathStep: STEP_NONE marks the root, STEP_SUPERCLASS moves to the
     * parent class on the same object, and STEP_FIELD reads a named field.
     */
    public static final int STEP_NONE = 0;
    public static final int STEP_SUPERCLASS = 1;
    public static final int STEP_FIELD = 2;

    public final int maxDepth;
    /**
     * Keys are the runtime class of the top-level argument; each value is the step list that
     * followPath replays.
     */
    public final Map<Class<?>, List<PathStep>> pathCache;

    public ReflectivePathSearcher(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap<>();
    }

    public final void logPath(List<PathStep> path) {
        if(!AdLogger.isEnabled()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (PathStep step: path) {
            builder.append(step).append("\r\n");
        }
        log("path : " + builder.toString());
    }


    /**
     * 缓存中的反射路径进行匹配
     * @param param 需要反射去找值的入参
     * @return 反射出匹配的值则返回,否则返回 Null
     */
    public final JSONObject matchCachedPath(Object param, ValueHandler<JSONObject> handler) {
        Class<?> targetClass = param.getClass();
        List<PathStep> path = pathCache.get(targetClass);

        if (path != null) {
            log("类：" + param.getClass().getCanonicalName()+" 找到匹配的反射路径");
            try {
                // A null result from the replay is returned here and keeps the cache entry. Only
                // an exception falls through and removes it; search then falls back to a full
                // searchPath either way.
                return followPath(param, handler, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pathCache.remove(targetClass);
        log("类：" + param.getClass().getCanonicalName()+" 匹配的路径异常，重新走模糊匹配");
        return null;
    }

    public final void log(String msg){
        AdReflector.log(msg);
    }

    @Override
    public JSONObject search(Object param, ValueHandler<JSONObject> handler) {

        // 1. 缓存中匹配
        JSONObject value = matchCachedPath(param,handler);
        if (value == null) {
            //2. 全局匹配
            value = searchPath(param, handler);
        }
        return value;
    }


    /**
     * 遍历反射
     */
    public final JSONObject searchClass(Object param, Class<?> startClass, String fieldName, int parentStep, int depth, ValueHandler<JSONObject> handler, List<PathStep> path) throws Exception {

        // searchPath starts at depth 1, so a maxDepth of 3 lets classes at depths 1 and 2 be
        // examined.
        if (depth >= maxDepth) {
            log("遍历达到最大深度：" + depth);
            return null;
        }

        if (handler.canHandle(startClass)) {
            log("非核心逻辑类，跳过：" + startClass.getCanonicalName());
            return null;
        }

        log("深度：" + depth + "遍历类：" + startClass.getCanonicalName());

        int currentDepth = depth;

        //1. 拼接当前的路径日志
        path.add(new PathStep(startClass.getCanonicalName(), fieldName, parentStep));
        // The step is pushed before handle is tried, so a matched class leaves its own step at the
        // end of the path.
        JSONObject result = handler.handle(param, startClass);

        if (result != null) {
            log("类：" + startClass.getCanonicalName() + " 找到匹配的目标");
            return result;
        }

        // Field values and the superclass are both explored one level deeper.
        currentDepth++;

        //2. 查询变量反射
        Field[] fields = startClass.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                field.setAccessible(true);
                // Any reflection exception propagates up to searchPath, which abandons the whole
                // search.
                Object newTarget = field.get(param);
                if (newTarget != null) {
                    Class<?> newClass = newTarget.getClass();
                    // 避免类的引用死循环
                    if (newClass != startClass) {
                        // Only a field whose runtime class equals startClass is skipped. Longer
                        // reference cycles are bounded only by maxDepth.
                        result = searchClass(newTarget, newClass, field.getName(), STEP_FIELD, currentDepth, handler, path);
                        // 一直层层返回上一级的调用
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }

        //3.查询父类反射
        Class<?> superClass = startClass.getSuperclass();
        if (superClass != null && superClass != startClass) {
            log("查找遍历父类 ： " + superClass);
            // The superclass is searched on the same object under the same field name, so
            // followPath moves up the class without reading a field.
            result = searchClass(param, superClass, fieldName, STEP_SUPERCLASS, currentDepth, handler, path);
            // 若父类未找到匹配的对象，则移除该次的Path,防止路径日志干扰
            if(result  == null){
                // Each call that returns null pops only its own step, so the path is unchanged
                // when no match is found beneath it.
                path.remove(path.size() - 1);
            }
        } else {
            //4. 针对一些异常情况的兜底.
            // 未找到匹配对象，则移除该次的Path,防止路径日志干扰
            path.remove(path.size() - 1);
        }
        return result;
    }

    /**
     * 通过反射链找值
     * @param param 入参
     * @param path 反射链
     * @param handler 处理算法
     * @return 从路径中找到的值
     * @throws Exception 反射失败时抛出
     */
    public final JSONObject followPath(Object param, ValueHandler<JSONObject> handler,List<PathStep> path) throws Exception {
        JSONObject result = null;
        Object current = param;
        Class<?> currentClass = current.getClass();

        for (PathStep part : path) {
            // The root step corresponds to the argument itself, so nothing moves.
            if (part.type == STEP_NONE) {
                continue;
            }
            else if (part.type == STEP_SUPERCLASS) {
                if(currentClass != null) {
                    currentClass = currentClass.getSuperclass();
                }
            }
            else {
                if(current == null){
                    break;
                }
                // The named field is looked up on the current class only. If the object's shape
                // differs from the cached route, the exception reaches matchCachedPath, which
                // drops the entry.
                Field field = currentClass.getDeclaredField(part.fieldName);
                field.setAccessible(true);
                current = field.get(current);
                currentClass = current.getClass();
            }
        }

        if (current != null) {
            // The handler runs once on the object and class at the end of the route. For steps
            // root, FIELD "a", SUPERCLASS, it receives the value of field a and that value's
            // superclass.
            result = handler.handle(current,currentClass);
            if (result != null) {
                log("类：" + currentClass.getCanonicalName() + " 找到匹配的目标");
                return result;
            }
        }
        return result;
    }

    /**
     * 匹配到的反射路径，存入到缓存里，通过反射链搜到目标
     */
    public final JSONObject searchPath(Object param, ValueHandler<JSONObject> handler) {

        List<PathStep> path = new ArrayList<>();
        Class<?> startClass;
        JSONObject result = null;
        try {
            startClass = param.getClass();
            // The search begins with a STEP_NONE root step and an empty field name.
            result = searchClass(param, startClass, "", STEP_NONE, 1, handler, path);
            if(result != null){
                // Only a successful search is cached. After a failure or an exception, the next
                // call searches the whole graph again.
                pathCache.put(startClass, path);
                logPath(path);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
