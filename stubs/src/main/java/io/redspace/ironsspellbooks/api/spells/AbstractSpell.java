// Stand-in for Iron's Spellbooks: a spell; casting it shows in the caster's magic data, and its
// power is a base plus a step per level above the first.
package io.redspace.ironsspellbooks.api.spells;

import java.util.Optional;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    private final ResourceLocation id;
    private final float basePower, powerPerLevel;
    private final SoundEvent finishSound;
    protected AbstractSpell(String id, float basePower, float powerPerLevel) { this(id, basePower, powerPerLevel, null); }
    protected AbstractSpell(String id, float basePower, float powerPerLevel, String finishSound) {
        this.id = new ResourceLocation(id); this.basePower = basePower; this.powerPerLevel = powerPerLevel;
        this.finishSound = finishSound == null ? null : new SoundEvent(new ResourceLocation(finishSound));
    }
    public ResourceLocation getSpellResource() { return id; }
    /**
     * Casts at once and returns true, ignoring mana, cooldown, item and slot, unlike Iron's
     * Spellbooks, which checks these first.
     */
    public boolean attemptInitiateCast(ItemStack stack, int level, Level world, Player player, CastSource source, boolean cooldown, String slot) {
        onCast(world, level, player, source, MagicData.getPlayerMagicData(player));
        return true;
    }
    public void onCast(Level world, int level, LivingEntity entity, CastSource source, MagicData data) { data.castSpell = this; data.castLevel = level; }
    /**
     * Ignores the entity, so no attribute scales the power.
     */
    public float getSpellPower(int level, Entity entity) { return basePower + powerPerLevel * (level - 1); }
    public Optional<SoundEvent> getCastFinishSound() { return Optional.ofNullable(finishSound); }
    public void playSound(Optional<SoundEvent> sound, Entity entity) {
        if (sound.isPresent() && entity.level() instanceof ServerLevel level)
            level.sounds.add(new ServerLevel.Sound(sound.get().location.toString(), "players", entity.getX(), entity.getY(), entity.getZ(), 2F, 1F));
    }
}
