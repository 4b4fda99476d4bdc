// Stand-in for the loader's packet targets: one player.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/**
 * Offers only PLAYER, unlike Forge's many targets.
 */
public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    public record PacketTarget(ServerPlayer player) { }

    public PacketTarget with(Supplier<ServerPlayer> player) { return new PacketTarget(player.get()); }
}
