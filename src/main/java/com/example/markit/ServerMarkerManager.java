/*
 * Tracks each player's marker positions on the server, oldest first. addMarker prunes expired
 * entries and evicts the oldest one when the cap is reached. It returns the evicted position so
 * the caller can tell clients to remove it; expired entries are dropped silently.
 */
package com.example.markit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class ServerMarkerManager {
    
    private static class MarkerInfo {
        BlockPos pos;
        long creationTime;

        public MarkerInfo(BlockPos pos) {
            this.pos = pos;
            this.creationTime = System.currentTimeMillis();
        }
    }

    private static final Map<UUID, LinkedList<MarkerInfo>> playerMarkers = new HashMap<>();

    public static BlockPos addMarker(UUID playerUUID, BlockPos pos) {
        // The first mark by a player creates that player's list.
        playerMarkers.putIfAbsent(playerUUID, new LinkedList<>());
        LinkedList<MarkerInfo> markers = playerMarkers.get(playerUUID);
        
        // Remove expired markers
        long now = System.currentTimeMillis();
        // Expiry is checked only here, when the same player marks again.
        markers.removeIf(m -> now - m.creationTime > MarkItConfig.MARKER_DURATION.get());
        
        BlockPos removedPos = null;
        // Example with the default cap of 2: two live markers trigger removal of the first, the
        // new one is appended, and the list holds 2 again.
        if (markers.size() >= MarkItConfig.MAX_MARKERS_PER_PLAYER.get()) {
            // Remove oldest
            MarkerInfo removed = markers.removeFirst();
            removedPos = removed.pos;
        }
        
        markers.add(new MarkerInfo(pos));
        return removedPos;
    }
}
