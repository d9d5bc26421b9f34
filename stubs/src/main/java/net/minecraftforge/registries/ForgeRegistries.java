// Stand-in for Forge, written for this project: the registries that the mod reads and fills.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeRegistries {
    public static final Registry<EntityType> ENTITY_TYPES = new Registry<>(null);
    public static final Registry<Attribute> ATTRIBUTES = new Registry<>(null);
}
