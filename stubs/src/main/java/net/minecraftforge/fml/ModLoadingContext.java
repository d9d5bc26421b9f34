// Stand-in for Forge, written for this project: collects the configs that mods register.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The mod is whichever FMLJavaModLoadingContext was constructed last, not Forge's active
        // mod container.
        FMLJavaModLoadingContext mod = FMLJavaModLoadingContext.get();
        configs.add(new ModConfig(type, spec, mod.modId, mod.getModEventBus()));
    }
}
