// Replacement for Apoli: a power holding a whole number kept within its bounds (resources).
package io.github.apace100.apoli.power;

import net.minecraft.world.entity.LivingEntity;

public class VariableIntPower extends Power {
    private final int min, max;
    private int currentValue;
    public VariableIntPower(PowerType<?> type, LivingEntity entity, int startValue, int min, int max) { super(type, entity); this.min = min; this.max = max; setValue(startValue); }
    public int getMin() { return min; }
    public int getMax() { return max; }
    public int getValue() { return currentValue; }
    public int setValue(int value) { return currentValue = Math.max(min, Math.min(max, value)); }
}
