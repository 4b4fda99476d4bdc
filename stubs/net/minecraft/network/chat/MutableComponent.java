// Stand-in for the game's styled chat text: its text and colour can be read back.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    public final String text;
    public ChatFormatting color;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        color = formatting;
        return this;
    }
}
