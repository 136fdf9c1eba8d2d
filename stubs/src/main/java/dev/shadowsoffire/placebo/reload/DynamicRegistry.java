// Stand-in for Placebo: DynamicRegistry.
package dev.shadowsoffire.placebo.reload;

import java.util.*;
import java.util.function.*;

public abstract class DynamicRegistry<R> {
    public Collection<R> getValues() { return null; }
}
