// Stand-in for Placebo: WeightedDynamicRegistry.
package dev.shadowsoffire.placebo.reload;

import net.minecraft.world.level.Level;
import java.util.*;
import java.util.function.*;

public abstract class WeightedDynamicRegistry<R> extends DynamicRegistry<R> {
    public static interface IDimensional {
        public static <T extends WeightedDynamicRegistry.IDimensional> Predicate<T> matches(Level a0) { return null; }
    }
}
