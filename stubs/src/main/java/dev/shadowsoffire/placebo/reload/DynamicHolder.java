// Stand-in for Placebo: DynamicHolder.
package dev.shadowsoffire.placebo.reload;

import java.util.*;
import java.util.function.*;

public class DynamicHolder<T> implements Supplier<T> {
    public T get() { return null; }
}
