// Stand-in for Minecraft, written for this project: the player's 36 slots, stacks of up to 64.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final ItemStack[] items = new ItemStack[36];

    /** Tops up stacks of the same item, then fills empty slots; what does not fit stays in the given stack. */
    public boolean m_36054_(ItemStack stack) {
        for (boolean topUp : new boolean[] {true, false}) {
            for (int i = 0; i < items.length && stack.count > 0; i++) {
                if (topUp ? items[i] != null && items[i].item == stack.item : items[i] == null) {
                    if (items[i] == null) items[i] = new ItemStack(stack.item, 0);
                    int moved = Math.min(64 - items[i].count, stack.count);
                    items[i].count += moved;
                    stack.count -= moved;
                }
            }
        }
        return stack.count == 0;
    }

    @Override
    public String toString() {
        return Arrays.stream(items).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", ", "[", "]"));
    }
}
