// Stand-in for Minecraft, written for this project: who runs a command, with what permission, and where its answers go.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import standin.Game;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(Entity entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public void m_81352_(Component message) {
        Game.print("[error] " + message.getString());
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Game.print("[chat] " + message.get().getString());
    }
}
