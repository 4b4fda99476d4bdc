/*
 * Server-to-client message that adds a marker with a packed 0xRRGGBB color to the client's list.
 * It is written as the position followed by a four-byte int.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncMarker {
    private final BlockPos pos;
    private final int color;

    public PacketSyncMarker(BlockPos pos, int color) {
        this.pos = pos;
        this.color = color;
    }

    public PacketSyncMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        // The read order must match the write order in encode.
        this.color = buf.readInt();
    }

    public static PacketSyncMarker decode(FriendlyByteBuf buf) {
        return new PacketSyncMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeInt(color);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the main thread; duplicates are not checked, so a repeated position adds a
        // second marker.
        ctx.get().enqueueWork(() -> ClientMarkerManager.addMarker(pos, color));
        return true;
    }
}
