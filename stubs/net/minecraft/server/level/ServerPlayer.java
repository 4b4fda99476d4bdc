// Stand-in for the game's server-side player: online on its server from creation, it keeps the
// chat lines and messages it gets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.Team;

public class ServerPlayer {
    private static final double EYE_HEIGHT = 1.62D;
    public final MinecraftServer f_8924_;
    private final UUID uuid = UUID.randomUUID();
    private final double x, y, z;
    private final Team team;
    public final List<Component> chat = new ArrayList<>();
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, double x, double y, double z, Team team) {
        this.f_8924_ = server;
        this.x = x;
        this.y = y;
        this.z = z;
        this.team = team;
        // Joins its server's player list on construction; the game adds a player to that list only
        // when it logs in.
        server.m_6846_().m_11314_().add(this);
    }

    public double m_20185_() { return x; }
    public double m_20188_() { return y + EYE_HEIGHT; }
    public double m_20189_() { return z; }
    public UUID m_20148_() { return uuid; }
    public Team m_5647_() { return team; }

    public void m_213846_(Component message) { chat.add(message); }
}
