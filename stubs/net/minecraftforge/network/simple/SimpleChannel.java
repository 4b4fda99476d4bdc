// Stand-in for the loader's message channel: each message goes through its encoder into bytes,
// prefixed by its id, and back through the decoder registered under that id; the decoded copy is
// handed to the server as the local client's player, or to a player, whose client handles it when
// it is the local one.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byId.put(id, message);
        byType.put(type, message);
    }

    /**
     * Runs the handler at once, with a null sender when no client player exists, rather than
     * sending over a connection as Forge does.
     */
    public void sendToServer(Object msg) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        handle(transfer(msg), local == null ? null : local.serverPlayer);
    }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        Object received = transfer(msg);
        target.player().received.add(received);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.serverPlayer == target.player()) handle(received, null);
    }

    @SuppressWarnings("unchecked")
    private <M> Object transfer(M msg) {
        Message<M> message = (Message<M>) byType.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(message.id());
        message.encoder().accept(msg, buf);
        return byId.get(buf.readInt()).decoder().apply(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(M msg, ServerPlayer sender) {
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        ((Message<M>) byType.get(msg.getClass())).handler().accept(msg, () -> context);
    }
}
