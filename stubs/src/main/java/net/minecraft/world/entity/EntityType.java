// Stand-in for Minecraft, written for this project: a kind of entity, registered under its id.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType {
    public static final EntityType f_20532_ = of(new ResourceLocation("player"));

    /** Attributes that EntityAttributeModificationEvent adds to every entity of this type. */
    public final List<Attribute> attributes = new ArrayList<>();

    public static EntityType of(ResourceLocation id) {
        EntityType type = ForgeRegistries.ENTITY_TYPES.m_7745_(id);
        return type != null ? type : ForgeRegistries.ENTITY_TYPES.register(id, new EntityType());
    }

    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_("entity." + id.namespace() + "." + id.path());
    }
}
