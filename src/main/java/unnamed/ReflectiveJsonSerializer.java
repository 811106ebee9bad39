/*
 * Turns an object into a JSONObject by searching, depth first, for something reachable from it
 * that the converter accepts: the object itself viewed as its class or a superclass, or a non-null
 * value held in its declared fields, recursively. The route found is recorded as a list of
 * PathSegment steps and cached per runtime class, so later objects of the same class replay the
 * route instead of searching. A failed replay drops the cache entry and falls back to a fresh
 * search, whose exceptions are printed and give null.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反射实现
 */
public class ReflectiveJsonSerializer implements JsonSerializer{

    /**
     * Depth limit for the search: the root is at depth 1, each field or superclass step adds one,
     * and a step at depth >= maxDepth is rejected, so maxDepth 3 allows the root plus one step.
     */
    public final int maxDepth;
    /**
     * Successful routes keyed by the root's runtime class, in a plain HashMap shared by every call
     * on this instance; entries are replaced when a new search succeeds and removed when a replay
     * throws.
     */
    public final Map<Class<?>, List<PathSegment>> pathCache;

    public ReflectiveJsonSerializer(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap<>();
    }


    @Override
    public Object serialize(Object obj, JsonConverter converter) {
        JSONObject result = serializeObject(obj, converter);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public JSONObject serializeObject(Object target, JsonConverter<JSONObject> converter) {
        // A null here means no route is stored, the stored route threw, or the replayed object did
        // not convert; in each case a fresh search runs.
        JSONObject result = this.serializeCached(target, converter);
        if (result == null) {
            result = this.buildAndSerialize(target, converter);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * The search starts at depth 1 with type 0 and an empty field name; the chain is cached only
     * when a result is found, so a failed search leaves no entry and the next call searches again.
     */
    public final JSONObject buildAndSerialize(Object target, JsonConverter<JSONObject> converter) {
        JSONObject result = null;
        try {
            Class<?> rootClass = target.getClass();
            final List<PathSegment> pathChain = new ArrayList<>();
            result = findSerializablePath(target, rootClass, "", 0, 1, converter, pathChain);
            if (result != null) {
                final List<PathSegment> cachedFinalPath = pathChain;
                pathCache.put(rootClass, cachedFinalPath);
                logPaths(cachedFinalPath);
            }
        } catch (Exception e) {
            // Failures during the search end here with a null result and no cache entry.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    /**
     * 深度优先遍历
     */
    public final JSONObject findSerializablePath(Object current, Class<?> clazz, String fieldName,
                                            int type, int depth, JsonConverter<JSONObject> converter, List<PathSegment> pathChain) throws Exception {
        // The depth and skip checks come before the segment is added, so a rejected step leaves
        // pathChain untouched.
        if (depth >= maxDepth) {
            logDebug(StringDecoder.decode("") + depth);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        if (converter.shouldSkip(clazz)) {
            logDebug(StringDecoder.decode("") + clazz.getCanonicalName());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        logDebug(StringDecoder.decode("") + depth + StringDecoder.decode("")
                + clazz.getCanonicalName());

        // Type 0 marks the root, 1 a superclass view of the same object, 2 a field value.
        pathChain.add(new PathSegment(clazz.getCanonicalName(), fieldName, type));

        // The object is converted as this class first; a hit ends the whole search with the chain
        // ending at this step.
        JSONObject result = converter.convert(current, clazz);
        if (result != null) {
            logDebug(StringDecoder.decode("") + clazz.getCanonicalName()
                    + StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }


        // 尝试遍历所有的字段
        int currentDepth = depth + 1;
        // getDeclaredFields covers only this class's own fields; inherited ones are reached
        // through the superclass step below. Example: root A whose field b holds a B that converts
        // gives the chain [A root, B field b].
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                field.setAccessible(true);
                Object fieldValue = field.get(current);
                if (fieldValue != null) {
                    Class fieldType = fieldValue.getClass();
                    // A value whose runtime class equals the class being examined is not entered,
                    // which stops direct recursion into an object of the same class.
                    if (fieldType != clazz) {
                        JSONObject serialized = findSerializablePath(fieldValue, fieldType, field.getName(), 2, currentDepth, converter, pathChain);
                        if (serialized != null) {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return serialized;
                        }
                    }
                }
            }
        }

        // 尝试超类
        Class cacheParent = clazz.getSuperclass();
        // The superclass is tried with the same object. A failed deeper call has already removed
        // its own segments, so removing the last one here drops this step's segment and leaves the
        // chain as it was before this call.
        if (cacheParent != null) {
            logDebug(StringDecoder.decode("") + cacheParent);
            JSONObject serialized = findSerializablePath(current, cacheParent, fieldName, 1, currentDepth, converter, pathChain);
            if (null == serialized){
                pathChain.remove(pathChain.size() -1);
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return serialized;
        }
        // Reached when there is no superclass, as for java.lang.Object; this step's own segment is
        // removed before failing.
        pathChain.remove(pathChain.size() -1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }


    public final JSONObject serializeCached(Object target, JsonConverter<JSONObject> converter) {
        // This is outside the try, so a null target throws NullPointerException to the caller.
        Class<?> targetClass = target.getClass();
        List<PathSegment> cachePath = pathCache.get(targetClass);
        if (cachePath != null) {
            logDebug(StringDecoder.decode("") + target.getClass().getCanonicalName()
                    + StringDecoder.decode(""));
            try {
                // A null result is returned with the entry kept; serializeObject then searches
                // again and overwrites the entry if that succeeds.
                JSONObject result = serializeViaPath(target, converter, cachePath);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no entry or the replay threw; the entry is removed so a later
        // failed search leaves nothing stale behind.
        pathCache.remove(targetClass);
        logDebug(StringDecoder.decode("") + target.getClass().getCanonicalName()
                + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    /**
     * Superclass steps only move the class view; field steps read the named declared field from
     * the current class and switch to the value's runtime class. Example: chain [A root, Base
     * superclass, C field c] reads field c declared in Base from the target, then converts that
     * value as its own class.
     */
    public final JSONObject serializeViaPath(Object target, JsonConverter<JSONObject> converter, List<PathSegment> pathChain) throws Exception {
        Object targetObj = target;
        Class<?> nextClass = target.getClass();

        for (PathSegment segment : pathChain) {
            // 0 为起点, 1 为超类, 2 为字段
            if (segment.type == 0) {
                continue;
            }
            if (segment.type == 1) {
                if (nextClass != null) {
                    nextClass = nextClass.getSuperclass();
                }
                continue;
            }
            if (null == targetObj) {
                break;
            }
            // getDeclaredField throws NoSuchFieldException when the class reached lacks the field,
            // for instance when a later object's field holds a different subclass; serializeCached
            // catches it.
            Field field = nextClass.getDeclaredField(segment.name);
            field.setAccessible(true);
            targetObj = field.get(targetObj);
            nextClass = targetObj.getClass();
        }

        if (targetObj != null) {
            // Conversion uses the class reached by the replay, which is the runtime class of the
            // last field value or the last superclass view.
            final JSONObject result = converter.convert(targetObj, nextClass);
            if (result != null) {
                logDebug(StringDecoder.decode("") + nextClass.getCanonicalName()
                        + StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return result;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }


    public final void logDebug(String s) {
        DebugLog.log(s);
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
    }


    /**
     * Writes nothing unless FeatureFlags.isEnabled() is true; otherwise one line per segment,
     * joined with CRLF, using PathSegment's string form.
     */
    public final void logPaths(List<PathSegment> pathSegments) {
        if (!FeatureFlags.isEnabled()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (PathSegment pathSegment : pathSegments) {
            sb.append(pathSegment);
            sb.append("\r\n");
        }
        logDebug(StringDecoder.decode("") + sb.toString());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
