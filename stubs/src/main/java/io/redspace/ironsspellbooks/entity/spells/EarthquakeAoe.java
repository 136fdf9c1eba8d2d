// Stand-in for Iron's Spellbooks: EarthquakeAoe.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.world.level.Level;

public class EarthquakeAoe extends AoeEntity {
    public int slownessAmplifier;
    public EarthquakeAoe(Level level) { super(level); }
    public void setSlownessAmplifier(int amplifier) { slownessAmplifier = amplifier; }
}
