// Stand-in for Forge, written for this project: a packet channel between the client and the integrated server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Game;

public class SimpleChannel {
    private record Message(int index, BiConsumer<Object, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, Object> decoder,
            BiConsumer<Object, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final Map<Class<?>, Message> byType = new HashMap<>();
    private final Map<Integer, Message> byIndex = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message message = new Message(index, (BiConsumer<Object, FriendlyByteBuf>) encoder, decoder::apply,
                (BiConsumer<Object, Supplier<NetworkEvent.Context>>) handler, direction);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    /** The target is the one player, whose client is in this process. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Unlike Forge, the target is never read, and the client-side handler gets a null sender.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public void sendToServer(Object message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Game.current().player);
    }

    /** Encodes the packet to bytes, decodes it on the other side and hands it to its handler. */
    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Message out = byType.get(message.getClass());
        if (out == null || out.direction.filter(d -> d != direction).isPresent()) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " is not registered for " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(out.index);
        out.encoder.accept(message, buf);
        Message in = byIndex.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sender's thread, while Forge calls packet handlers on
        // its network thread.
        in.handler.accept(in.decoder.apply(buf), () -> context);
    }
}
