// Stand-in for Minecraft, written for this project: the item registry, holding the items the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"));

    static {
        for (String id : new String[] {"air", "chest", "writable_book", "emerald"}) {
            f_257033_.register(new ResourceLocation(id), new Item());
        }
    }
}
