// Stand-in for the game itself, written for this project: loads the mod, starts a one-player world with an integrated server and runs commands read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Game {
    private static Game current;
    public final ServerLevel server = new ServerLevel();
    public final ClientLevel client = new ClientLevel();
    public final ServerPlayer player;
    public final LocalPlayer localPlayer;
    public final Minecraft minecraft;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final PrintStream out;
    private int nextId;

    /** The game directory is the first argument, or the working directory. */
    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            game.command(line.trim());
        }
    }

    /** Loads the mod (once per JVM) and its configs from gameDir/config, then starts the world. */
    public Game(Path gameDir, PrintStream out) throws Exception {
        current = this;
        this.out = out;
        ModLoader.load();
        ModLoader.loadConfigs(gameDir.resolve("config"));
        player = new ServerPlayer(server);
        localPlayer = new LocalPlayer(client);
        minecraft = new Minecraft(client, localPlayer);
        player.moveTo(0, 64, 0);
        join(player, localPlayer);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        print("ready");
    }

    public static Game current() {
        return current;
    }

    public static void print(String line) {
        current.out.println(line);
    }

    /** Runs one runner command; then the client copies catch up with the server. */
    public void command(String line) {
        if (line.isEmpty()) return;
        String[] words = line.split("\\s+");
        try {
            if (line.startsWith("/")) {
                commands.execute(line.substring(1), new CommandSourceStack(player, player.permissionLevel));
            } else {
                run(words);
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            print("[error] " + e.getMessage());
        }
        sync();
    }

    private void run(String[] words) {
        switch (words[0]) {
            case "spawn" -> spawn(EntityType.of(new ResourceLocation(words[1])));
            case "mount" -> {
                if (!player.startRiding(entity(words[1]))) print("[error] cannot mount " + words[1]);
            }
            case "dismount" -> player.stopRiding();
            case "ride" -> ride(Double.parseDouble(words[1]));
            // The event is posted for a new zombie that is never added to a level and never dies,
            // unlike the game, which posts it when a killed mob drops experience.
            case "kill" -> MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(
                    new LivingEntity(EntityType.of(new ResourceLocation("zombie")), server, 0.23) {}, player, Integer.parseInt(words[1])));
            case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
            case "info" -> info(words.length > 1 ? server.m_6815_(Integer.parseInt(words[1])) : player.m_20202_());
            case "hud" -> hud(words.length > 1 ? Float.parseFloat(words[1]) : 0);
            case "open" -> open(words.length > 1 ? entity(words[1]) : player.m_20202_());
            case "click" -> screen().mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "scroll" -> screen().mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "render" -> {
                GuiGraphics graphics = new GuiGraphics();
                Screen screen = screen();
                screen.render(graphics, words.length > 2 ? Integer.parseInt(words[1]) : 0, words.length > 2 ? Integer.parseInt(words[2]) : 0, 0);
                graphics.draws.forEach(Game::print);
            }
            case "resize" -> screen().init(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "close" -> minecraft.m_91152_(null);
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    /** The server entity, then its client copy with the same id. */
    private void join(Entity entity, Entity copy) {
        entity.id = copy.id = nextId++;
        server.addFreshEntity(entity);
        entity.copyTo(copy);
        client.addFreshEntity(copy);
    }

    private void spawn(EntityType type) {
        AbstractHorse creature = new AbstractHorse(type, server) {};
        creature.moveTo(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        join(creature, new AbstractHorse(type, client) {});
        print("spawned " + creature.id + " " + ForgeRegistries.ENTITY_TYPES.getKey(type));
    }

    private Entity entity(String id) {
        Entity entity = server.m_6815_(Integer.parseInt(id));
        if (entity == null) throw new IllegalArgumentException("no creature " + id);
        return entity;
    }

    /** What the game sends the client: each client copy follows its server entity, or goes with it. */
    private void sync() {
        for (Entity copy : List.copyOf(client.entities.values())) {
            Entity entity = server.m_6815_(copy.id);
            if (entity == null) copy.m_146870_();
            else entity.copyTo(copy);
        }
    }

    /** 0.5 blocks a server tick; each tick posts LivingTickEvent for every living entity. */
    private void ride(double blocks) {
        Entity mount = player.m_20202_();
        if (mount == null) throw new IllegalStateException("not riding");
        // Each pass moves the mount a fixed 0.5 blocks and counts as one server tick, where the
        // game moves it from the rider's input each tick.
        for (double left = blocks; left > 0 && !mount.removed; left -= 0.5) {
            mount.moveTo(mount.m_20185_() + Math.min(0.5, left), mount.m_20186_(), mount.m_20189_());
            for (Entity entity : List.copyOf(server.entities.values())) {
                if (entity instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            }
            sync();
        }
    }

    private void info(Entity entity) {
        if (entity == null) {
            print("no creature");
        } else {
            print("creature " + entity.id + " " + ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
            print("  data " + entity.getPersistentData());
            Entity copy = client.m_6815_(entity.id);
            print("  client data " + (copy == null ? "none" : copy.getPersistentData()));
            LivingEntity living = (LivingEntity) entity;
            living.m_21204_().instances.forEach((attribute, instance) -> print(String.format("  %s base %.4f value %.4f",
                    attribute.descriptionId, instance.m_22115_(), instance.m_22135_())));
            print(String.format("  health %.2f", living.m_21223_()));
        }
        print("inventory " + player.m_150109_());
    }

    /** Posts the jump bar's RenderGuiOverlayEvent.Pre while riding; the game draws its own bar unless a listener cancels it. */
    private void hud(float jumpCharge) {
        localPlayer.jumpCharge = jumpCharge;
        GuiGraphics graphics = new GuiGraphics();
        if (localPlayer.m_20202_() == null) {
            print("hud: the game's experience bar");
        } else if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(minecraft.window, graphics, new NamedGuiOverlay(new ResourceLocation("jump_bar"))))) {
            graphics.draws.forEach(Game::print);
        } else {
            print("hud: the game's jump bar");
        }
    }

    /** The creature's inventory screen: saddle and armor, a donkey's or mule's chest, then the player's slots. */
    private void open(Entity entity) {
        if (entity == null) throw new IllegalStateException("not riding");
        AbstractHorse horse = (AbstractHorse) client.m_6815_(entity.id);
        AbstractContainerMenu menu = new AbstractContainerMenu();
        menu.f_38839_.add(new Slot(horse.inventory, 0, 8, 18));
        menu.f_38839_.add(new Slot(horse.inventory, 1, 8, 36));
        String type = ForgeRegistries.ENTITY_TYPES.getKey(horse.m_6095_()).toString();
        // The game adds these 15 chest slots only when the donkey or mule carries a chest; here
        // every donkey and mule gets them.
        if (type.equals("minecraft:donkey") || type.equals("minecraft:mule")) {
            for (int i = 0; i < 15; i++) menu.f_38839_.add(new Slot(horse.inventory, 2 + i, 80 + 18 * (i % 5), 18 + 18 * (i / 5)));
        }
        Inventory inventory = localPlayer.m_150109_();
        for (int i = 0; i < 36; i++) menu.f_38839_.add(new Slot(inventory, i, 8 + 18 * (i % 9), i < 9 ? 142 : 84 + 18 * (i / 9 - 1)));
        minecraft.m_91152_(new HorseInventoryScreen(menu, inventory, horse));
        for (Button widget : minecraft.screen.widgets) {
            print(String.format("%s at %d,%d size %dx%d visible %s tooltip %s", widget instanceof ImageButton ? "tab" : "button",
                    widget.m_252754_(), widget.m_252907_(), widget.m_5711_(), widget.m_93694_(), widget.f_93624_,
                    widget.tooltip == null ? "-" : widget.tooltip.message().getString()));
        }
    }

    private Screen screen() {
        if (minecraft.screen == null) throw new IllegalStateException("no screen open");
        return minecraft.screen;
    }
}
