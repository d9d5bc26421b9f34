// Stand-in for Minecraft, written for this project: a player with an inventory and a chat.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Game;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        super(EntityType.f_20532_, level, 0.1);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Drops the stack at the player's feet. */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        Game.print("[drop] " + stack);
    }

    public void m_213846_(Component message) {
        Game.print("[chat] " + message.getString());
    }
}
