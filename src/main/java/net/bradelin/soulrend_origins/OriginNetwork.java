/*
 * Declares the mod's network channel, which accepts only peers reporting protocol version 2, and
 * its single client-to-server message.
 */
package net.bradelin.soulrend_origins;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

final class OriginNetwork {
	static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
		new ResourceLocation("soulrend_origins", "main"), () -> "2", version -> "2".equals(version), version -> "2".equals(version));

	record Swing() {}

	static void register() {
		// Swing carries no data, so encoding writes nothing. On the server main thread the sending
		// player, when present, is passed to Feral.swing.
		CHANNEL.messageBuilder(Swing.class, 0, NetworkDirection.PLAY_TO_SERVER)
			.encoder((message, buffer) -> {})
			.decoder(buffer -> new Swing())
			.consumerMainThread((message, context) -> {
				ServerPlayer sender = context.get().getSender();
				if (sender != null) {
					Feral.swing(sender);
				}
			})
			.add();
	}
}
