// Stand-in for the loader's client connection events.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent { }
    public static class Clone extends ClientPlayerNetworkEvent { }
}
