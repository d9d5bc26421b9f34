// Stand-in for Minecraft, written for this project: the client, with its level, player, font, window and screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final ClientLevel f_91073_;
    public final LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final Window window = new Window();
    public Screen screen;

    public Minecraft(ClientLevel level, LocalPlayer player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Unlike Minecraft's setScreen, this never calls removed() on the screen being replaced.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(window.m_85445_(), window.m_85446_());
    }
}
