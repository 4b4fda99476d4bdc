/*
 * Creates the mod's network channel and registers its three message types. Both accepted-version
 * checks compare against the same string "1", so a peer reporting any other version is not
 * accepted.
 */
package com.example.markit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("markit", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids are handed out as 0, 1, 2 in call order and identify each message type on the wire,
        // so this order must match on both sides.
        int id = 0;
        INSTANCE.registerMessage(id++, PacketMarkBlock.class, PacketMarkBlock::encode, PacketMarkBlock::decode, PacketMarkBlock::handle);
        INSTANCE.registerMessage(id++, PacketSyncMarker.class, PacketSyncMarker::encode, PacketSyncMarker::decode, PacketSyncMarker::handle);
        INSTANCE.registerMessage(id++, PacketRemoveMarker.class, PacketRemoveMarker::encode, PacketRemoveMarker::decode, PacketRemoveMarker::handle);
    }
}
