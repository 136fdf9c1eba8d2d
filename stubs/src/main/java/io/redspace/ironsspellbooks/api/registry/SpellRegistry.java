// Stand-in for Iron's Spellbooks: the spells by id, its own and those other mods register.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class SpellRegistry {
    private static final IForgeRegistry<AbstractSpell> SPELLS = new ForgeRegistry<>("irons_spellbooks:spells");
    private static final RegistryObject<AbstractSpell> NONE = register(new AbstractSpell("irons_spellbooks:none", 0, 0) {});
    /**
     * Only these three spells and none exist here, unlike Iron's Spellbooks, which registers many
     * more.
     */
    public static final RegistryObject<AbstractSpell> TELEPORT_SPELL = register(new TeleportSpell()),
            FROSTWAVE_SPELL = register(new AbstractSpell("irons_spellbooks:frostwave", 6, 1) {}),
            EARTHQUAKE_SPELL = register(new AbstractSpell("irons_spellbooks:earthquake", 5, 1, "irons_spellbooks:cast.earthquake") {});
    public static RegistryObject<AbstractSpell> register(AbstractSpell spell) {
        SPELLS.register(spell.getSpellResource(), spell);
        return RegistryObject.create(spell.getSpellResource(), SPELLS);
    }
    public static AbstractSpell getSpell(String id) { AbstractSpell spell = SPELLS.getValue(new ResourceLocation(id)); return spell == null ? none() : spell; }
    public static AbstractSpell none() { return NONE.get(); }
}
