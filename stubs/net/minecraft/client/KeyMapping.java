// Stand-in for the game's key binding: counts the presses the host queues on it.
package net.minecraft.client;

public class KeyMapping {
    final int keyCode;
    int queuedPresses;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean m_90859_() {
        if (queuedPresses == 0) return false;
        queuedPresses--;
        return true;
    }
}
