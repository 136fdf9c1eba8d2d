// Stand-in for Iron's Spellbooks: AbstractSpell.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.LivingEntity;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.sounds.SoundEvent;
import java.util.*;
import java.util.function.*;

public abstract class AbstractSpell {
    public boolean attemptInitiateCast(ItemStack a0, int a1, Level a2, Player a3, CastSource a4, boolean a5, String a6) { return false; }
    public Optional<SoundEvent> getCastFinishSound() { return null; }
    public float getSpellPower(int a0, Entity a1) { return 0F; }
    public void onCast(Level a0, int a1, LivingEntity a2, CastSource a3, MagicData a4) {}
    public void playSound(Optional<SoundEvent> a0, Entity a1) {}
}
