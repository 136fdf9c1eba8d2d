/*
 * Client-side event handlers for the feral origin. An overlay system message with the exact
 * awakening text is suppressed and stored with a 60-tick countdown. The end-of-tick handler counts
 * that down and clears it, while the HUD overlay fades it out as it draws. Left-clicking air while
 * the main hand matches Feral.FISTS sends a Swing packet to the server. The tick handler also
 * pushes Epic Fight into vanilla mode whenever the falconry glove is in either hand. The nested
 * Hud draws three resource bars for players with the feral class origin.
 */
package net.bradelin.soulrend_origins;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

@Mod.EventBusSubscriber(modid = "soulrend_origins", value = Dist.CLIENT)
public final class OriginClient {
	/**
	 * Looked up from the registry once found; while the id is unregistered it stays null and the
	 * lookup repeats every tick.
	 */
	private static Item glove;
	private static Component awakening;
	/**
	 * Remaining lifetime of the awakening message in client ticks; it is reset together with the
	 * message when no player or level is loaded.
	 */
	private static int awakeningTicks;

	@SubscribeEvent
	public static void awakening(ClientChatReceivedEvent.System event) {
		// Only the overlay variant with exactly this text is intercepted; ordinary chat and other
		// overlay messages pass through.
		if (!event.isOverlay() || !event.getMessage().getString().equals("The beast awakens!")) {
			return;
		}
		// Cancelling stops the default display, so the red copy stored below is shown only by the
		// HUD overlay.
		event.setCanceled(true);
		awakening = event.getMessage().m_6881_().m_130940_(ChatFormatting.RED);
		awakeningTicks = 60;
	}

	@SubscribeEvent public static void emptySwing(PlayerInteractEvent.LeftClickEmpty e) {
		if (Minecraft.m_91087_().f_91080_ == null && e.getEntity().m_21205_().m_204117_(Feral.FISTS)) {
			OriginNetwork.CHANNEL.sendToServer(new OriginNetwork.Swing());
		}
	}

	@SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) {
		if (e.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null) {
			awakening = null;
			awakeningTicks = 0;
			return;
		} else if (awakeningTicks > 0 && --awakeningTicks == 0) {
			awakening = null;
		}
		if (glove == null) {
			Item found = ForgeRegistries.ITEMS.getValue(new ResourceLocation("alexsmobs:falconry_glove"));
			// An unknown id yields the air item, which every empty hand would match.
			glove = found == Items.f_41852_ ? null : found;
		}
		// Holding the falconry glove forces Epic Fight back into vanilla mode
		if (glove != null && (mc.f_91074_.m_21205_().m_150930_(glove) || mc.f_91074_.m_21206_().m_150930_(glove))) {
			ClientEngine engine = ClientEngine.getInstance();
			LocalPlayerPatch patch = engine == null ? null : engine.getPlayerPatch();
			// Switches only when not already in vanilla mode, so later ticks with the glove still
			// held do nothing more.
			if (patch != null && !patch.isVanillaMode()) {
				patch.toVanillaMode(true);
			}
		}
	}

	@Mod.EventBusSubscriber(modid = "soulrend_origins", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Hud {
		private static final ResourceLocation TEXTURE = new ResourceLocation("origins:textures/gui/resource_bar.png");
		private static final ItemStack PURSUIT_ICON = new ItemStack(Items.f_42463_);

		@SubscribeEvent public static void register(RegisterGuiOverlaysEvent event) {
			event.registerAboveAll("feral_resources", (gui, graphics, partialTick, width, height) -> {
				Minecraft mc = Minecraft.m_91087_();
				LocalPlayer player = mc.f_91074_;
				if (player == null || mc.f_91066_.f_92062_ || player.m_5833_()
					|| !OriginsAccess.hasOrigin(player, "origins:origin", "classes:feral")) {
					return;
				}
				int x = width / 2 + 20;
				// Bars stack upward from whichever is larger, 49 pixels or gui.rightHeight, above
				// the bottom edge. For example, height 240 with rightHeight 39 gives y = 240 - 49
				// + 2 = 193.
				int y = height - Math.max(49, gui.rightHeight) + 2;
				// Pounce is inverted, so 0 draws a full bar and 60 an empty one (15 gives 0.75).
				// The other two bars fill in proportion to 10 (4 gives 0.4), and bar clamps any
				// fill outside 0 to 1.
				bar(graphics, x, y, 3, 1.0F - OriginsAccess.getResource(player, "classes:feral/pounce") / 60.0F);
				bar(graphics, x, y - 8, 4, OriginsAccess.getResource(player, "classes:feral/relentless_pursuit_acceleration") / 10.0F);
				bar(graphics, x, y - 16, 5, OriginsAccess.getResource(player, "classes:wildheart/frenzy_stacks") / 10.0F);
				if (awakening != null && awakeningTicks > 0) {
					// Alpha falls linearly over the final 20 ticks and is clamped to 0..255. With
					// 10 ticks left and partialTick 0 it is 127; anything from 20 ticks upward
					// stays 255.
					int alpha = Mth.m_14045_((int)((awakeningTicks - partialTick) * 255.0F / 20.0F), 0, 255);
					if (alpha > 8) {
						// The colour puts the alpha in the top byte above a fixed red RGB value.
						graphics.m_280653_(mc.f_91062_, awakening, width / 2, y - 32, alpha << 24 | 0xFF5555);
					}
				}
			});
		}

		/**
		 * Draws a 71-pixel background strip from the top of the texture, then a fill strip from
		 * row 8 + index*10 cut to fill*71 pixels, plus an icon to the left. For example, index 3
		 * with fill 0.5 samples row 38 and draws 35 pixels of fill.
		 */
		private static void bar(GuiGraphics graphics, int x, int y, int index, float fill) {
			int v = 8 + index * 10;
			graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
			graphics.m_280218_(TEXTURE, x, y, 0, 0, 71, 5);
			graphics.m_280218_(TEXTURE, x, y - 2, 0, v, (int)(Mth.m_14036_(fill, 0.0F, 1.0F) * 71.0F), 8);
			// The pursuit bar shows PURSUIT_ICON at half size instead of an icon from the texture.
			if (index == 4) {
				graphics.m_280168_().m_85836_();
				graphics.m_280168_().m_252880_(x - 10, y - 2, 0.0F);
				graphics.m_280168_().m_85841_(0.5F, 0.5F, 1.0F);
				graphics.m_280480_(PURSUIT_ICON, 0, 0);
				graphics.m_280168_().m_85849_();
			} else {
				graphics.m_280218_(TEXTURE, x - 10, y - 2, 73, v, 8, 8);
			}
		}
	}
}
