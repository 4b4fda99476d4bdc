// Stand-in for the game's team.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class Team {
    private final ChatFormatting color;

    public Team(ChatFormatting color) { this.color = color; }

    public ChatFormatting m_7414_() { return color; }

    public boolean m_83536_(Team other) { return this == other; }
}
