// Stand-in for Forge's mod loader, written for this project: finds each mod by its META-INF/mods.toml, constructs it, registers its subscribers and loads its configs.
package standin;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    /** Once per JVM. The classes of a mod are those in the class path root that holds its mods.toml. */
    static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        Language.load("minecraft");
        List<IEventBus> modBuses = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                        .<Class<?>>map(name -> load(name, loader)).toList();
            }
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                IEventBus modBus = new FMLJavaModLoadingContext(modId).getModEventBus();
                modBuses.add(modBus);
                for (Class<?> c : classes) {
                    Mod main = c.getAnnotation(Mod.class);
                    if (main != null && main.value().equals(modId)) c.getConstructor().newInstance();
                }
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                    // Treats the dist as always client, whereas Forge checks the side it is
                    // running on.
                    if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                    }
                }
                Language.load(modId);
            }
        }
        // Only two registries get a RegisterEvent here, whereas Forge posts one for every
        // registry.
        for (IEventBus modBus : modBuses) {
            modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            modBus.post(new RegisterEvent(ForgeRegistries.ATTRIBUTES));
            modBus.post(new EntityAttributeModificationEvent());
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each registered config from its file in configDir, then ModConfigEvent.Loading on its mod's bus. */
    static void loadConfigs(Path configDir) throws Exception {
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.getSpec().load(configDir.resolve(config.fileName));
            config.modEventBus.post(new ModConfigEvent.Loading(config));
        }
    }
}
