/*
 * Keeps the client's markers as received from the server, for the renderer to read each frame.
 * Entries expire 30 seconds after they arrive, and expiry is checked only when getMarkers is
 * called.
 */
package com.example.markit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ClientMarkerManager {

    public static class Marker {
        public BlockPos pos;
        public int color;
        public long creationTime;

        public Marker(BlockPos pos, int color) {
            this.pos = pos;
            this.color = color;
            this.creationTime = System.currentTimeMillis();
        }
    }

    private static final List<Marker> markers = new ArrayList<>();
    private static final long DURATION = 30000; // 30 seconds

    public static void addMarker(BlockPos pos, int color) {
        markers.add(new Marker(pos, color));
    }

    public static List<Marker> getMarkers() {
        long now = System.currentTimeMillis();
        // Example: a marker created at 1000 survives a call at 31000 and is removed at 31001. The
        // live list itself is returned, not a copy.
        markers.removeIf(m -> now - m.creationTime > DURATION);
        return markers;
    }

    public static void removeMarker(BlockPos pos) {
        // Removes every marker at an equal position, including duplicates.
        markers.removeIf(m -> m.pos.equals(pos));
    }

    public static void clear() {
        markers.clear();
    }
}
