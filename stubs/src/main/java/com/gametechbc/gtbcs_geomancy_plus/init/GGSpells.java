// Stand-in for GTBCS: its spells, in the spell registry.
package com.gametechbc.gtbcs_geomancy_plus.init;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraftforge.registries.RegistryObject;

public class GGSpells {
    public static final RegistryObject<AbstractSpell> TREMOR_SPIKE_SPELL = SpellRegistry.register(new AbstractSpell("gtbcs_geomancy_plus:tremor_spike", 1, .5F) {});
}
