// Stand-in for Minecraft, written for this project: the inventory screen of a rideable creature.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class HorseInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private final AbstractHorse horse;

    public HorseInventoryScreen(AbstractContainerMenu menu, Inventory inventory, AbstractHorse horse) {
        super(menu);
        this.horse = horse;
    }
}
