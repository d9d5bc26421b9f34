/*
 * Copies a mount's level, experience and personality to the client. The packet is keyed by entity
 * id. Field order in encode must match decode: two ints, a float, then a string. On the client,
 * handle queues work that finds the entity in f_91073_ and writes the values into its persistent
 * data under "HorseLevel", "HorseExp" and "HorsePersonality". SellMountPacket reads the same
 * "HorseLevel" key on the server.
 */
package com.example.mountleveling.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SyncMountLevelPacket {
    private final int entityId;
    private final int level;
    private final float exp;
    private final String personality;

    public SyncMountLevelPacket(int entityId, int level, float exp, String personality) {
        this.entityId = entityId;
        this.level = level;
        this.exp = exp;
        this.personality = personality;
    }

    public static void encode(SyncMountLevelPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.level);
        buf.writeFloat(msg.exp);
        buf.m_130070_(msg.personality);
    }

    public static SyncMountLevelPacket decode(FriendlyByteBuf buf) {
        return new SyncMountLevelPacket(
                buf.readInt(),
                buf.readInt(),
                buf.readFloat(),
                buf.m_130277_()
        );
    }

    public static void handle(SyncMountLevelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // When f_91073_ is null the values are dropped without retrying.
            if (Minecraft.m_91087_().f_91073_ != null) {
                Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                // Ids that match no entity, or match a non-living one, leave the client data
                // unchanged.
                if (entity instanceof LivingEntity mount) {
                    CompoundTag nbt = mount.getPersistentData();
                    nbt.m_128405_("HorseLevel", msg.level);
                    nbt.m_128350_("HorseExp", msg.exp);
                    nbt.m_128359_("HorsePersonality", msg.personality);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
