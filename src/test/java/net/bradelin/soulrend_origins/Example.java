/*
 * Runs one phasing scenario on a dedicated-server host and prints what happens. It registers the
 * Faded origin with a full 30-point energy resource and the form power, joins and ops a player,
 * sets the origin and places a 1.5-hardness block at the player's block position. It then issues
 * the phasing toggle as that player and prints the command result, whether the form power is
 * present, the energy before and after 100 ticks, and each collected action-bar message.
 */
package net.bradelin.soulrend_origins;

import java.nio.file.Files;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.VariableIntPower;
import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;

/** A short run as the host does it: a Faded player phases into a stone block and loses energy. */
public final class Example {
    public static void main(String[] args) throws Exception {
        Host.load(Dist.DEDICATED_SERVER);
        var energy = Host.power(SimpleOrigins.ENERGY, (type, entity) -> new VariableIntPower(type, entity, 30, 0, 30));
        Host.power(SimpleOrigins.FORM, Power::new);
        Host.origin("origins:origin", SimpleOrigins.FADED, energy);

        MinecraftServer server = Host.start(Files.createTempDirectory("world"));
        ServerPlayer player = Host.join(server, "Wraith");
        server.getPlayerList().op(player.m_36316_());
        server.m_129892_().m_230957_(server.m_129893_(), "origin set Wraith origins:origin " + SimpleOrigins.FADED);
        // The block occupies the player's own block position, so the player is inside it when
        // phasing is toggled.
        server.m_129783_().setBlockAndUpdate(player.blockPosition(), new Block(1.5F).m_49966_());

        int result = server.m_129892_().m_230957_(player.createCommandSourceStack(), "/soulrend_toggle_phasing");
        System.out.println("/soulrend_toggle_phasing returned " + result + ", ghost form: " + OriginsAccess.hasPower(player, SimpleOrigins.FORM));
        System.out.println("energy before: " + OriginsAccess.getResource(player, SimpleOrigins.ENERGY));
        Host.tick(server, 100);
        System.out.println("energy after 100 ticks inside stone: " + OriginsAccess.getResource(player, SimpleOrigins.ENERGY));
        player.actionBar.forEach(message -> System.out.println("action bar: " + message.getString()));
        server.stopServer();
    }
}
