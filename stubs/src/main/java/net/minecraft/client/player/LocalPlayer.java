// Stand-in for Minecraft, written for this project: the client's copy of the player, with its jump charge.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import standin.Game;

public class LocalPlayer extends Player {
    public float jumpCharge;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    public float m_108634_() {
        return jumpCharge;
    }

    public void m_5661_(Component message, boolean actionBar) {
        Game.print("[chat] " + message.getString());
    }
}
