// Stand-in for the game's chat formattings: a few colours, and one formatting with none.
package net.minecraft;

public enum ChatFormatting {
    BLUE(0x5555FF), RED(0xFF5555), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    public Integer m_126665_() { return color; }
}
