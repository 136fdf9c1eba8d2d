// Stand-in for Minecraft: an effect on an entity, with duration and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    public final MobEffect effect; public final int duration, amplifier; public final boolean ambient, visible;
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible;
    }
}
