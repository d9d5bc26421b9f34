// Stand-in for Minecraft, written for this project: the game window, 427x240 GUI pixels.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
