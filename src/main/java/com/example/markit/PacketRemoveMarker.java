/*
 * Server-to-client message carrying one block position. On the client's main thread it removes
 * every local marker at that position. PacketMarkBlock sends it when a player's oldest marker is
 * evicted.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketRemoveMarker {
    private final BlockPos pos;

    public PacketRemoveMarker(BlockPos pos) {
        this.pos = pos;
    }

    public PacketRemoveMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketRemoveMarker decode(FriendlyByteBuf buf) {
        return new PacketRemoveMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the main thread, where the renderer also reads the marker list.
        ctx.get().enqueueWork(() -> ClientMarkerManager.removeMarker(pos));
        return true;
    }
}
