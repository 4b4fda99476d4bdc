/*
 * Builds the Forge config spec once, in the static block. All four limits are defined inside the
 * "Marker Settings" section, and the finished spec becomes COMMON_CONFIG. The client reads
 * MAX_MARK_DISTANCE and MARK_COOLDOWN, PacketMarkBlock reads those two again on the server, and
 * ServerMarkerManager reads MARKER_DURATION and MAX_MARKERS_PER_PLAYER.
 */
package com.example.markit;

import net.minecraftforge.common.ForgeConfigSpec;

public class MarkItConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec COMMON_CONFIG;

    public static final ForgeConfigSpec.IntValue MAX_MARK_DISTANCE;
    public static final ForgeConfigSpec.IntValue MARKER_DURATION;
    public static final ForgeConfigSpec.IntValue MARK_COOLDOWN;
    public static final ForgeConfigSpec.IntValue MAX_MARKERS_PER_PLAYER;

    static {
        BUILDER.push("Marker Settings");

        MAX_MARK_DISTANCE = BUILDER
                .comment("Maximum distance in blocks for placing markers (default: 500)")
                .defineInRange("maxMarkDistance", 500, 1, 10000);

        MARKER_DURATION = BUILDER
                .comment("Duration in milliseconds that markers remain active (default: 30000 = 30 seconds)")
                .defineInRange("markerDuration", 30000, 1000, 600000);

        MARK_COOLDOWN = BUILDER
                .comment("Cooldown in milliseconds between placing markers (default: 1000 = 1 second)")
                .defineInRange("markCooldown", 1000, 0, 60000);

        MAX_MARKERS_PER_PLAYER = BUILDER
                .comment("Maximum number of active markers per player (default: 2)")
                .defineInRange("maxMarkersPerPlayer", 2, 1, 100);

        // The section must be popped before build so every value is inside it.
        BUILDER.pop();
        COMMON_CONFIG = BUILDER.build();
    }
}
