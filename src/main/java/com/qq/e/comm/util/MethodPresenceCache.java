/*
 * Answers whether a class itself declares a method with a given name and parameter types, keeping
 * each answer in one shared static map. The render helpers use it to test an object's runtime
 * class for a no-argument onRenderSuccess or onRenderFail method. getDeclaredMethod only sees
 * methods declared directly on that class, so inherited methods count as absent.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class MethodPresenceCache {
    
    public static final Map<String, Boolean> methodCache = new HashMap<String, Boolean>();
    
    public static boolean hasDeclaredMethod(Class clazz, String methodName, Class... argsTypes) {
        String key = "";
        if (clazz != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(clazz.getName()).append("#").append(methodName);
            // Each parameter type adds "_" plus its name, so bar(String) on class a.Foo is cached
            // under "a.Foo#bar_java.lang.String".
            for (Class type : argsTypes) {
                builder.append("_").append(type.getName());
            }
            key = builder.toString();
        }
        Boolean methodPresence = methodCache.get(key);
        if (methodPresence == null) {
            try {
                clazz.getDeclaredMethod(methodName, argsTypes);
                methodCache.put(key, true);
                return true;
            } catch (NoSuchMethodException e) {
                methodCache.put(key, false);
                return false;
            }
        } else {
            // A cached false is reused the same way as a cached true, so a missing method is not
            // looked up by reflection again once its key is stored.
            return Boolean.TRUE.equals(methodPresence);
        }
    }
    
    public static boolean hasOnRenderSuccess(Object render) {
        // A null render yields false without touching the cache.
        return null != render ? hasDeclaredMethod(render.getClass(), "onRenderSuccess") : false;
    }
    
    public static boolean hasOnRenderFail(Object render) {
        return null != render ? hasDeclaredMethod(render.getClass(), "onRenderFail") : false;
    }

}
