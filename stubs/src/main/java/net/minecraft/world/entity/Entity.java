// Stand-in for Minecraft, written for this project: an entity with an id, a position, riding and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

public abstract class Entity {
    public int id;
    public Component customName;
    public boolean removed;
    private final EntityType type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7770_() {
        return customName;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** Passengers move with their vehicle. */
    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        passengers.forEach(p -> p.moveTo(x, y, z));
    }

    public Entity m_20202_() {
        return vehicle;
    }

    /** The first passenger steers. */
    public LivingEntity m_6688_() {
        return !passengers.isEmpty() && passengers.get(0) instanceof LivingEntity rider ? rider : null;
    }

    /** Posts EntityMountEvent; a cancelled one keeps the entity where it is. */
    public boolean startRiding(Entity mount) {
        stopRiding();
        if (vehicle != null || MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, mount, level, true))) return false;
        vehicle = mount;
        mount.passengers.add(this);
        moveTo(mount.x, mount.y, mount.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null || MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    /** Removes the entity from its level; its riding ends both ways. */
    public void m_146870_() {
        removed = true;
        stopRiding();
        List.copyOf(passengers).forEach(Entity::stopRiding);
        level.entities.remove(id);
    }

    /** What the game syncs to the client copy: position and riding, never the persistent data. */
    public void copyTo(Entity copy) {
        copy.moveTo(x, y, z);
        Entity mount = vehicle == null ? null : copy.level.m_6815_(vehicle.id);
        if (copy.vehicle != mount) {
            copy.stopRiding();
            if (mount != null) copy.startRiding(mount);
        }
    }
}
