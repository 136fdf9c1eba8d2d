/*
 * Reaches the Apoli power API and the Pehkui scale API through reflection, so both are looked up
 * by class and member name at run time. The generic helpers type, field, call and create resolve
 * classes, public fields, methods and constructors by name, and type and call cache what they find
 * in concurrent maps. The nested holders Powers and Scales resolve fixed Method handles once, when
 * first touched. The operations power, active, setPowerSource and baseScale then invoke those
 * handles and wrap reflective failures in IllegalStateException.
 */
package net.bradelin.soulrend_origins;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

final class Compat {
    /**
     * Shared by all threads. computeIfAbsent stores a class only when loading succeeds, so a
     * missing class is tried again on each later call and throws again.
     */
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();

    static Class<?> type(String name) {
        return CLASSES.computeIfAbsent(name, className -> {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing pack API: " + className, e);
            }
        });
    }

    static Object field(Object receiver, String name) {
        try {
            // A Class receiver reads a static field with a null target, and any other object reads
            // the instance field of its runtime class. getField sees only public fields, including
            // inherited ones.
            return (receiver instanceof Class<?> c ? c : receiver.getClass()).getField(name)
                    .get(receiver instanceof Class ? null : receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    static Object call(Object receiver, String name, Object... args) {
        Class<?> cls = receiver instanceof Class<?> c ? c : receiver.getClass();
        // Cache key covers the receiver class, method name and runtime argument types
        String key = cls.getName() + "#" + name + Arrays.toString(Arrays.stream(args).map(arg -> arg == null ? null : arg.getClass()).toArray());
        // Resolution takes the first public method, inherited ones included, whose name and arity
        // match and whose parameters accept each argument. A null argument puts "null" into the
        // key, so calls that differ only in their null positions share one cached method.
        Method method = METHODS.computeIfAbsent(key, lookup -> {
            Method resolved = Arrays.stream(cls.getMethods())
                    .filter(candidate -> candidate.getName().equals(name) && matches(candidate.getParameterTypes(), args))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Missing API: " + lookup));
            resolved.trySetAccessible();
            return resolved;
        });
        // Class receivers are invoked statically, with a null target.
        try { return method.invoke(receiver instanceof Class ? null : receiver, args); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException(cls.getName() + "." + name, e); }
    }

    static Object create(String name, Object... args) {
        // Constructors are not cached, so each call rescans the class and takes the first
        // compatible public constructor.
        for (Constructor<?> c : type(name).getConstructors()) {
            if (matches(c.getParameterTypes(), args)) {
                try { return c.newInstance(args); }
                catch (ReflectiveOperationException e) { throw new IllegalStateException(name, e); }
            }
        }
        throw new IllegalStateException("No compatible constructor: " + name);
    }

    // Primitive parameters are compared by their boxed types and never accept null
    private static boolean matches(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++) {
            // int, float, double, boolean and long parameters are swapped for their wrapper
            // classes so that boxed arguments pass the isInstance check.
            Class<?> p = params[i]; if (p.isPrimitive()) p = p == int.class ? Integer.class : p == float.class ? Float.class : p == double.class ? Double.class : p == boolean.class ? Boolean.class : p == long.class ? Long.class : p;
            if (args[i] != null && !p.isInstance(args[i])) return false;
            if (args[i] == null && params[i].isPrimitive()) return false;
        }
        return true;
    }

    /**
     * The static initializers run when Powers is first touched by power, active or setPowerSource.
     * The Apoli lookups therefore happen once, and any failure there surfaces at that first call.
     */
    private static final class Powers {
        static final Class<?> registry = type("io.github.apace100.apoli.power.PowerTypeRegistry");
        static final Class<?> holder = type("io.github.apace100.apoli.component.PowerHolderComponent");
        static final Class<?> powerType = type("io.github.apace100.apoli.power.PowerType");
        static final Object key = field(holder, "KEY");
        static final Method contains = method(registry, "contains", ResourceLocation.class);
        static final Method getType = method(registry, "get", ResourceLocation.class);
        /**
         * get is looked up on the runtime class of KEY with an Object parameter, and that
         * parameter receives the entity.
         */
        static final Method getHolder = method(key.getClass(), "get", Object.class);
        static final Method hasPower = method(holder, "hasPower", powerType);
        static final Method hasSource = method(holder, "hasPower", powerType, ResourceLocation.class);
        static final Method addPower = method(holder, "addPower", powerType, ResourceLocation.class);
        static final Method removePower = method(holder, "removePower", powerType, ResourceLocation.class);
        static final Method sync = method(holder, "sync");
        static final Method getPower = method(holder, "getPower", powerType);
        static final Method active = method(type("io.github.apace100.apoli.power.Power"), "isActive");
    }

    /**
     * Initialized only on the first baseScale call, so the Pehkui lookups also happen once and
     * lazily.
     */
    private static final class Scales {
        static final Class<?> type = type("virtuoel.pehkui.api.ScaleType");
        static final Object base = field(type("virtuoel.pehkui.api.ScaleTypes"), "BASE");
        static final Method getData = method(type, "getScaleData", Entity.class);
        static final Method setTarget = method(type("virtuoel.pehkui.api.ScaleData"), "setTargetScale", float.class);
    }

    static Object power(LivingEntity entity, String id) {
        // Returns null when the id is not registered or the entity's holder lacks the power, and
        // otherwise returns the holder's power instance. Boolean.TRUE.equals treats a null
        // reflective result as false.
        try { var key = Support.id(id); if (!Boolean.TRUE.equals(Powers.contains.invoke(null, key))) return null; var type = Powers.getType.invoke(null, key); var holder = Powers.getHolder.invoke(Powers.key, entity); return Boolean.TRUE.equals(Powers.hasPower.invoke(holder, type)) ? Powers.getPower.invoke(holder, type) : null; }
        catch (ReflectiveOperationException e) { throw new IllegalStateException("Apoli power access", e); }
    }

    static boolean active(Object power) {
        try { return Boolean.TRUE.equals(Powers.active.invoke(power)); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException("Apoli power condition", e); }
    }

    static void setPowerSource(LivingEntity entity, String powerId, String sourceId, boolean granted) {
        // Grants or revokes one power for one source id. Both ids are resolved first, and an
        // unregistered power id throws before the holder is touched.
        try {
            var id = Support.id(powerId); var source = Support.id(sourceId);
            if (!Boolean.TRUE.equals(Powers.contains.invoke(null, id))) throw new IllegalStateException("Unknown power: " + powerId);
            var power = Powers.getType.invoke(null, id); var holder = Powers.getHolder.invoke(Powers.key, entity);
            boolean present = Boolean.TRUE.equals(Powers.hasSource.invoke(holder, power, source));
            // When the source already matches granted, the method returns here, so nothing is
            // added, removed or synced.
            if (present == granted) return;
            if (granted) Powers.addPower.invoke(holder, power, source); else Powers.removePower.invoke(holder, power, source);
            Powers.sync.invoke(holder);
            // Reads the source back after sync and throws if its presence still differs from
            // granted.
            if (Boolean.TRUE.equals(Powers.hasSource.invoke(holder, power, source)) != granted)
                throw new IllegalStateException("Power source was not updated: " + powerId);
        }
        catch (ReflectiveOperationException e) { throw new IllegalStateException("Apoli power update", e); }
    }

    static void baseScale(Entity entity, float scale) {
        // NaN, infinities, zero and negative values are rejected before any reflection runs.
        if (!Float.isFinite(scale) || scale <= 0) throw new IllegalArgumentException("Invalid scale: " + scale);
        // Scale data is fetched for the BASE scale type, and only its target scale is set.
        try { var data = Scales.getData.invoke(Scales.base, entity); Scales.setTarget.invoke(data, scale); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException("Pehkui scale update", e); }
    }

    static Method method(Class<?> type, String name, Class<?>... parameters) {
        // Unlike call, getMethod needs the exact declared parameter types, so a primitive
        // parameter must be named as float.class and not Float.class.
        try { var method = type.getMethod(name, parameters); method.trySetAccessible(); return method; }
        catch (ReflectiveOperationException e) { throw new IllegalStateException(type.getName() + "." + name, e); }
    }

    private Compat() {}
}
