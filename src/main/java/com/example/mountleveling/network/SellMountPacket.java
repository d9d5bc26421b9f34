/*
 * Sells a mount for items. The packet carries one entity id, written and read as a single int by
 * encode and decode. On the server, handle queues work that looks the id up in the sender's level
 * and checks canSell. It then derives a reward count from the mount's stored "HorseLevel" and the
 * Config minimum and multiplier, calls m_146870_ on the mount, and gives any reward stack to the
 * sender.
 */
package com.example.mountleveling.network;

import com.example.mountleveling.Config;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SellMountPacket {
    private final int entityId;

    public SellMountPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(SellMountPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static SellMountPacket decode(FriendlyByteBuf buf) {
        return new SellMountPacket(buf.readInt());
    }

    public static void handle(SellMountPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no level to search and no owner to compare, so the
            // packet does nothing.
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            Entity entity = level.m_6815_(msg.entityId);

            if (entity instanceof LivingEntity mount && canSell(mount, player)) {
                CompoundTag nbt = mount.getPersistentData();
                int horseLevel = nbt.m_128451_("HorseLevel");
                // Stored levels below 1 are raised to 1, so a mount with a zero level still counts
                // as level 1 against the minimum.
                horseLevel = Math.max(horseLevel, 1);

                int minLevel = Config.MIN_SELL_LEVEL.get();
                int rewardCount = 0;

                if (horseLevel >= minLevel) {
                    // Calculation: ((Level - Min + 1) * Multiplier)
                    // Example: Level 5, Min 5, Mult 2.0 -> (5-5+1)*2 = 2 items.
                    // If Mult is 0.5 -> (5-5+1)*0.5 = 0.5 -> 0 items.
                    int virtualLevel = (horseLevel - minLevel) + 1;
                    double potentialItems = virtualLevel * Config.SELL_LEVEL_MULTIPLIER.get();
                    // The cast keeps only whole items, for example level 7, minimum 5 and
                    // multiplier 1.5 give 3 * 1.5 = 4.5, which becomes 4 items.
                    rewardCount = (int) Math.floor(potentialItems);
                }

                // This runs for every mount that passes canSell, even when rewardCount stays 0
                // because the level is below the minimum.
                mount.m_146870_();

                if (rewardCount > 0) {
                    Item rewardItem = Config.getRewardItemObject();
                    ItemStack rewards = new ItemStack(rewardItem, rewardCount);
                    // If m_36054_ returns false, the same stack goes to m_36176_ instead.
                    if (!player.m_150109_().m_36054_(rewards)) {
                        player.m_36176_(rewards, false);
                    }
                }
            }
        });
        // The packet is marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Players are never sellable. An ownable entity with an owner needs that owner's UUID to equal
     * the sender's m_20148_. Ownerless or non-ownable entities must be the very object returned by
     * the sender's m_20202_.
     */
    private static boolean canSell(Entity entity, ServerPlayer player) {
        if (entity instanceof Player) return false;
        if (entity instanceof OwnableEntity ownable) {
            UUID owner = ownable.m_21805_();
            return owner == null ? entity == player.m_20202_() : owner.equals(player.m_20148_());
        }
        return entity == player.m_20202_();
    }
}
