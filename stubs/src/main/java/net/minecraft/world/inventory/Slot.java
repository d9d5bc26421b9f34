// Stand-in for Minecraft, written for this project: one slot of a container, placed on the screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class Slot {
    public final Container f_40218_;
    public int f_40220_;
    public final int y;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.y = y;
    }

    public int m_150661_() {
        return slot;
    }
}
