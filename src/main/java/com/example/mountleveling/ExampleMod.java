/*
 * Sets up the mod at load time. The constructor attaches the deferred attribute register and this
 * object to the mod event bus and registers the common config from Config.SPEC. It then registers
 * the two packets on a channel whose peers must both report version "1". When the
 * attribute-modification event fires on that bus, the handler below adds the exp-gain attribute to
 * the entity type f_20532_.
 */
package com.example.mountleveling;

import java.util.Optional;

import com.example.mountleveling.network.SellMountPacket;
import com.example.mountleveling.network.SyncMountLevelPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
public class ExampleMod
{
    public static final String MODID = "mount_leveling";
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both acceptance checks are PROTOCOL_VERSION::equals, so a peer whose channel version is
     * anything but "1" is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Entries exist only once this register is attached to the mod bus and the registry event has
     * run; calling HORSE_EXP_GAIN.get() before then throws.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, MODID);

    /**
     * Multiplies the exp a player's mount earns from distance ridden. Players get it at 1.0.
     */
    public static final RegistryObject<Attribute> HORSE_EXP_GAIN = ATTRIBUTES.register("horse_exp_gain",
            () -> new RangedAttribute("attribute." + MODID + ".horse_exp_gain", 1.0, 0.0, 1024.0));

    public ExampleMod()
    {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ATTRIBUTES.register(modEventBus);
        // Registers this instance's @SubscribeEvent method on the mod bus, where the
        // attribute-modification event is posted.
        modEventBus.register(this);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Ids follow registration order, so SellMountPacket gets 0 and SyncMountLevelPacket gets
        // 1; both sides must register the packets in this same order for the ids to match.
        int id = 0;
        // The direction limits which side accepts each packet: the sale goes from client to server
        // and the level sync from server to client.
        CHANNEL.registerMessage(id++, SellMountPacket.class, SellMountPacket::encode, SellMountPacket::decode,
                SellMountPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, SyncMountLevelPacket.class, SyncMountLevelPacket::encode, SyncMountLevelPacket::decode,
                SyncMountLevelPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    @SubscribeEvent
    public void onEntityAttributeModification(EntityAttributeModificationEvent event)
    {
        // Gives that type the attribute at its default base of 1.0; RangedAttribute keeps its
        // values within 0 to 1024.
        event.add(EntityType.f_20532_, HORSE_EXP_GAIN.get());
    }
}
