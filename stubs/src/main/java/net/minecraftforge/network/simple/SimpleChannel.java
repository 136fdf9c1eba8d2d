// Stand-in for Forge: a channel of messages by class. A message sent to the server is encoded,
// decoded and handled on the server's main thread with the client's server player as sender.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    public final ResourceLocation name;
    public final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id, direction); }

    @SuppressWarnings("unchecked")
    public <MSG> void sendToServer(MSG message) {
        MessageBuilder<MSG> builder = (MessageBuilder<MSG>) messages.get(message.getClass());
        if (builder == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        builder.encoder.accept(message, buffer);
        // The bytes never leave this process, unlike Forge, which sends them over the connection;
        // the handler gets the decoded copy, not the original.
        MSG received = builder.decoder.apply(buffer);
        ServerPlayer sender = Minecraft.m_91087_().f_91074_.serverPlayer;
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        sender.server.execute(() -> builder.consumer.accept(received, () -> context));
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel; public final Class<MSG> type; public final int id; public final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) { this.channel = channel; this.type = type; this.id = id; this.direction = direction; }
        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() {
            if (channel.messages.values().stream().anyMatch(m -> m.id == id)) throw new IllegalStateException("Duplicate message id " + id);
            channel.messages.put(type, this);
        }
    }
}
