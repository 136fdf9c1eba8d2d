// Replacement for Pal: the vanilla abilities; without ALLOW_FLYING the player may not fly and stops flying.
package io.github.ladysnake.pal;

public final class VanillaAbilities {
    public static final PlayerAbility ALLOW_FLYING = new PlayerAbility((player, on) -> {
        player.m_150110_().f_35936_ = on;
        player.m_150110_().flying &= on;
    });
}
