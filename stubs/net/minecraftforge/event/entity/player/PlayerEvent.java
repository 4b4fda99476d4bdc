// Stand-in for the loader's player events.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
    public static class PlayerRespawnEvent extends PlayerEvent { }
    public static class PlayerChangedDimensionEvent extends PlayerEvent { }
}
