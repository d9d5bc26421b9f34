// Stand-in for Minecraft, written for this project: the items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = get("air");
    public static final Item f_42009_ = get("chest");
    public static final Item f_42614_ = get("writable_book");
    public static final Item f_42616_ = get("emerald");

    private static Item get(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }
}
