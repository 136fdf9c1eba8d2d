// Replacement for Origins: "origin set <player> <layer> <origin>" and "origin gui <player> <layer>", which empties the layer
// and opens its choice screen.
// The player is named by name or UUID; the stand-in command tree hands over the words after "set"
// or "gui" in the input.
package io.github.apace100.origins.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginComponent;
import io.github.apace100.origins.origin.OriginLayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class OriginCommand {
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("origin").requires(source -> source.hasPermission(2))
                .then(Commands.literal("set").executes(OriginCommand::set))
                .then(Commands.literal("gui").executes(OriginCommand::gui)));
    }

    private static int set(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String[] words = words(context, 5);
        ServerPlayer player = player(context, words[2]);
        OriginLayer layer = layer(words[3]);
        ResourceLocation id = new ResourceLocation(words[4]);
        Origin origin = Origin.get(id);
        if (origin == null || !layer.origins().contains(id)) throw new CommandSyntaxException("Origin " + id + " is not in layer " + layer.id());
        OriginComponent.KEY.get(player).setOrigin(layer.id(), origin);
        return 1;
    }

    private static int gui(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Both the player and the layer must be given, where Origins lets the gui command leave
        // them out.
        String[] words = words(context, 4);
        OriginComponent origins = OriginComponent.KEY.get(player(context, words[2]));
        ResourceLocation layer = layer(words[3]).id();
        origins.setOrigin(layer, Origin.EMPTY);
        origins.screensOpened.add(layer);
        return 1;
    }

    private static String[] words(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        String[] words = context.getInput().trim().split(" +");
        if (words.length != count) throw new CommandSyntaxException("Incorrect argument count: " + context.getInput());
        return words;
    }

    /**
     * Finds a single online player by exact UUID string or name, where Origins takes a target
     * selector that may match several players.
     */
    private static ServerPlayer player(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        for (ServerPlayer p : context.getSource().getServer().getPlayerList().getPlayers())
            if (p.m_20149_().equals(name) || p.m_36316_().getName().equals(name)) return p;
        throw new CommandSyntaxException("No player was found: " + name);
    }

    private static OriginLayer layer(String id) throws CommandSyntaxException {
        OriginLayer layer = OriginLayer.get(new ResourceLocation(id));
        if (layer == null) throw new CommandSyntaxException("Unknown origin layer " + id);
        return layer;
    }
}
