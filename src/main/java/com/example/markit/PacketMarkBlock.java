/*
 * Carries a block position from client to server. On the server's main thread the handler rejects
 * requests from no sender, requests beyond MAX_MARK_DISTANCE plus one block, and requests within
 * the sender's cooldown. It then records the marker in ServerMarkerManager and picks the team
 * color or white. Finally it sends a PacketSyncMarker, preceded by a PacketRemoveMarker when an
 * older marker was evicted, plus a chat line, either to each online player passing the team check
 * or only to the sender when the sender has no team.
 */
package com.example.markit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketMarkBlock {
    /**
     * Last accepted mark time in milliseconds per player UUID, written only after the distance
     * check passes.
     */
    private static final Map<UUID, Long> lastMarkTimes = new HashMap<>();

    private final BlockPos pos;

    public PacketMarkBlock(BlockPos pos) {
        this.pos = pos;
    }

    public PacketMarkBlock(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketMarkBlock decode(FriendlyByteBuf buf) {
        return new PacketMarkBlock(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            double maxDist = MarkItConfig.MAX_MARK_DISTANCE.get() + 1.0D;
            // Squared distances are compared, so no square root is needed. With the default 500
            // the limit is 501 squared, 251001.
            if (pos.m_203198_(player.m_20185_(), player.m_20188_(), player.m_20189_()) > maxDist * maxDist) return;

            long now = System.currentTimeMillis();
            Long last = lastMarkTimes.get(player.m_20148_());
            // A rejected request does not update the time, so the cooldown runs from the last
            // accepted mark.
            if (last != null && now - last < MarkItConfig.MARK_COOLDOWN.get()) return;
            lastMarkTimes.put(player.m_20148_(), now);

            Team team = player.m_5647_();
            int color = 0xFFFFFF;
            // The team's formatting color may have no RGB value
            if (team != null && team.m_7414_().m_126665_() != null) {
                color = team.m_7414_().m_126665_();
            }

            // Returns the position of the sender's oldest marker when the per-player cap forced
            // its eviction, otherwise null.
            BlockPos removedPos = ServerMarkerManager.addMarker(player.m_20148_(), pos);

            PacketSyncMarker syncPacket = new PacketSyncMarker(pos, color);
            PacketRemoveMarker removePacket = (removedPos != null) ? new PacketRemoveMarker(removedPos) : null;

            if (team != null) {
                player.f_8924_.m_6846_().m_11314_().forEach(p -> {
                    // Handle team checking safely
                    if (p.m_5647_() != null && p.m_5647_().m_83536_(team)) {
                        // The remove is sent before the sync. When the evicted position equals the
                        // new one, this order leaves the new marker in place, because the client
                        // removes by position.
                        if (removePacket != null) {
                             PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), removePacket);
                        }
                        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), syncPacket);
                        p.m_213846_(Component.m_237113_("Spotting block at " + pos.m_123344_()).m_130940_(team.m_7414_()));
                    }
                });
            } else {
                if (removePacket != null) {
                    PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), removePacket);
                }
                PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), syncPacket);
                player.m_213846_(Component.m_237113_("Spotting block at " + pos.m_123344_()));
            }
        });
        // Returns true to mark the message as handled.
        return true;
    }
}
