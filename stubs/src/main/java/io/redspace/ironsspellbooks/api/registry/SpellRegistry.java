// Stand-in for Iron's Spellbooks: SpellRegistry.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraftforge.registries.RegistryObject;

public class SpellRegistry {
    public static final RegistryObject<AbstractSpell> EARTHQUAKE_SPELL = null;
    public static final RegistryObject<AbstractSpell> FROSTWAVE_SPELL = null;
    public static final RegistryObject<AbstractSpell> TELEPORT_SPELL = null;
    public static AbstractSpell getSpell(String a0) { return null; }
    public static AbstractSpell none() { return null; }
}
