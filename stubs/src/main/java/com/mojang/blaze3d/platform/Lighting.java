/* Stand-in for Minecraft 1.20.1 (not the game's code): render lighting state; nothing is drawn. */
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {
    }

    /** setupForFlatItems */
    public static void m_84930_() {
    }

    /** setupFor3DItems */
    public static void m_84931_() {
    }
}
