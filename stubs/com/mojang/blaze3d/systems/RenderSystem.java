// Stand-in for the game's renderer: only records the state it is given.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static boolean depthTest = true;
    public static boolean blend;
    public static Supplier<?> shader;

    public static void disableDepthTest() { depthTest = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { }
    public static void setShader(Supplier<?> supplier) { shader = supplier; }
}
