/*
 * Adds a mount panel to the horse inventory screen and replaces the jump-bar HUD layer while the
 * player rides an entity whose type id is listed in Config.allowedEntities. onScreenInit adds
 * three tabs and three sell buttons. onScreenRender then draws the Status or Offer panel over the
 * chest area. Both are driven by the static flags showStatus, showSell and isConfirmStage, which
 * the tab and button callbacks set. While Status or Offer is shown, setSlotsVisible moves selected
 * menu slots far to the left, and it brings them back when Storage is picked again.
 * onMouseScrolled scrolls the Status text, and confirming a sale sends SellMountPacket to the
 * server.
 */
package com.example.mountleveling.client;

import com.example.mountleveling.Config;
import com.example.mountleveling.ExampleMod;
import com.example.mountleveling.network.SellMountPacket;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "mount_leveling", value = Dist.CLIENT)
public class ClientGuiEvents {

    // --- 資源路徑 ---
    private static final ResourceLocation GUI_ICONS = new ResourceLocation("textures/gui/icons.png");
    /**
     * Each tab picks its region of this texture with v 10 when it is the active tab and v 0
     * otherwise.
     */
    private static final ResourceLocation TABS_TEXTURE = new ResourceLocation("mount_leveling", "textures/gui/tabs.png");
    /**
     * Drawn from its top-left corner at the panel's size, with the texture taken as 128 by 128.
     */
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("mount_leveling", "textures/gui/background.png");

    // --- 狀態變數 ---
    private static boolean showStatus = false;
    /**
     * This is true while the matching slots of shiftedMenu are moved 2000 pixels to the left. It
     * must be reset only together with the slot positions, or when another menu is shown.
     */
    private static boolean slotsShifted = false; 
    /**
     * The menu whose slots were last moved away. onScreenInit compares it with the screen's
     * current menu to decide whether slotsShifted still applies. It is kept after the slots
     * return.
     */
    private static AbstractContainerMenu shiftedMenu = null;
    /**
     * True between pressing the sell button and confirming or cancelling. It only matters while
     * showSell is set, and every tab click clears it.
     */
    private static boolean isConfirmStage = false; 

    /**
     * All three are replaced on each qualifying init and toggled by updateButtonVisibility.
     * onScreenRender draws their scaled labels, because the buttons themselves are built with
     * empty text.
     */
    private static Button sellStartButton;      
    private static Button confirmButton;
    private static Button cancelButton;

    /**
     * Status panel scroll offset in pixels. Wheel input moves it by 8 per notch. onMouseScrolled
     * clamps it at 0, and onScreenRender clamps it at maxScroll.
     */
    private static double scrollAmount = 0;

    // Cached HorseInventoryScreen field holding the horse
    private static Field horseScreenField = null;

    /**
     * Returns the registry key of the entity's type as text, which is the form every caller
     * compares against Config.allowedEntities.
     */
    private static String getEntityIdString(LivingEntity entity) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
    }

    // --- 獲取正確的實體 ---
    private static LivingEntity getTargetMount(AbstractContainerScreen<?> screen) {
        // 1. 嘗試從 HorseInventoryScreen 專用欄位獲取 (最準確)
        if (screen instanceof HorseInventoryScreen) {
            // The field is searched once and cached, and the first declared field whose type is
            // AbstractHorse or a subclass wins. If none matches, the cache stays null and the
            // search repeats on later calls.
            if (horseScreenField == null) {
                // 嘗試尋找繼承自 AbstractHorse 的欄位
                for (Field f : HorseInventoryScreen.class.getDeclaredFields()) {
                    if (AbstractHorse.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        horseScreenField = f;
                        break;
                    }
                }
            }
            // A read that throws or yields null falls through to the riding fallback below instead
            // of failing the caller.
            if (horseScreenField != null) {
                try {
                    AbstractHorse horse = (AbstractHorse) horseScreenField.get(screen);
                    if (horse != null) return horse;
                } catch (Exception e) {
                    // Reflection failed
                }
            }
        }
        
        // 2. 如果 Reflection 失敗或不是馬介面，從玩家當前載具獲取 (Fallback)
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // Only a LivingEntity vehicle qualifies. A non-living vehicle, or no vehicle, leads to
            // null.
            if (player.m_20202_() instanceof LivingEntity entity) {
                return entity;
            }
        }
        
        // Callers treat null as no mount: onScreenInit adds no widgets and onScreenRender draws no
        // panel.
        return null;
    }

    /**
     * Cancelling the Pre event stops Forge from drawing that HUD layer. The custom bar therefore
     * replaces it only for allowed mounts, and for any other mount the default layer runs
     * untouched.
     */
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // Any overlay whose id contains "jump", in any letter case, is matched, rather than one
        // fixed id.
        String overlayName = event.getOverlay().id().toString().toLowerCase();
        if (overlayName.contains("jump")) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;
            if (player.m_20202_() instanceof LivingEntity mount) {
                if (!Config.allowedEntities.contains(getEntityIdString(mount))) return;
                
                event.setCanceled(true);
                GuiGraphics guiGraphics = event.getGuiGraphics();
                int width = event.getWindow().m_85445_();
                int height = event.getWindow().m_85446_();
                // Centres the 182-pixel bar and puts it 29 pixels above the bottom edge. For
                // example, a 427 by 240 window gives x = 122 and y = 211.
                int x = (width - 182) / 2;
                int y = height - 32 + 3;

                CompoundTag nbt = mount.getPersistentData();
                // A missing or non-positive stored level is shown as 1. The next level needs the
                // level times 1000 experience, so level 3 with 1500 stored is half full.
                int currentLevel = Math.max(nbt.m_128451_("HorseLevel"), 1);
                float currentExp = nbt.m_128457_("HorseExp");
                float nextLevelExp = currentLevel * 1000f;

                // Progress is capped at 1 and forced to 1 at or above Config.maxHorseLevel, so the
                // bar shows full at the maximum level whatever experience is stored.
                float expProgress = Math.min(currentExp / nextLevelExp, 1.0f);
                if (currentLevel >= Config.maxHorseLevel) expProgress = 1.0f;

                guiGraphics.m_280246_(0.0f, 0.6f, 1.0f, 1.0f);
                guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 84, 182, 5);
                // Filled width in pixels: a progress of 0.5 gives 91. At 0 the filled strip is
                // skipped.
                int expWidth = (int) (expProgress * 182);
                if (expWidth > 0) guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 89, expWidth, 5);
                guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);

                // The charge strip is drawn on the same row after the experience strips, so while
                // jumping it covers the experience fill from the left.
                float jumpCharge = player.m_108634_();
                if (jumpCharge > 0) {
                    int chargeWidth = (int) (jumpCharge * 182);
                    if (chargeWidth > 0) guiGraphics.m_280218_(GUI_ICONS, x, y, 0, 89, chargeWidth, 5);
                }
                String levelStr = String.valueOf(currentLevel);
                // The level number is centred on the window width and drawn 6 pixels above the
                // bar.
                guiGraphics.m_280056_(mc.f_91062_, levelStr, (width - mc.f_91062_.m_92895_(levelStr)) / 2, y - 6, 0x55FFFF, true);
            }
        }
    }

    /**
     * Runs after the screen has built its own widgets, both on first open and on every
     * re-initialization. For an allowed mount, the tabs and buttons are therefore rebuilt each
     * time and the panel state is reset.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen) {
            // --- 僅在 HorseInventoryScreen 中顯示 ---
            if (!(screen instanceof HorseInventoryScreen)) return;

            // Only horse inventory screens for an allowed mount get widgets; other screens are
            // left as they are.
            LivingEntity targetEntity = getTargetMount(screen);
            if (targetEntity == null || !Config.allowedEntities.contains(getEntityIdString(targetEntity))) return;

            // Falls back to 176 by 166 when neither pair of field names can be read. The same
            // lookup is repeated in onMouseScrolled and onScreenRender, so all three compute the
            // same panel position.
            int imageWidth = 176;
            int imageHeight = 166;
            try {
                Field fW = AbstractContainerScreen.class.getDeclaredField("imageWidth");
                Field fH = AbstractContainerScreen.class.getDeclaredField("imageHeight");
                fW.setAccessible(true);
                fH.setAccessible(true);
                imageWidth = fW.getInt(screen);
                imageHeight = fH.getInt(screen);
            } catch (Exception e) {
                try {
                    Field fW = AbstractContainerScreen.class.getDeclaredField("f_97726_");
                    Field fH = AbstractContainerScreen.class.getDeclaredField("f_97727_");
                    fW.setAccessible(true);
                    fH.setAccessible(true);
                    imageWidth = fW.getInt(screen);
                    imageHeight = fH.getInt(screen);
                } catch (Exception ex) {}
            }

            // Each init that passes the checks returns to the Storage tab: the flags and scroll
            // are cleared and the slots are restored just below.
            showStatus = false;
            showSell = false;
            scrollAmount = 0;
            // A re-initialized screen (a resized window) keeps its menu, whose slots are brought
            // back here; a new menu's slots are in place.
            if (screen.m_6262_() != shiftedMenu) slotsShifted = false;
            setSlotsVisible(screen, true);

            // Top-left corner of the centred container image. For a 427 by 240 screen and a 176 by
            // 166 image it is 125, 37.
            int leftPos = (screen.f_96543_ - imageWidth) / 2;
            int topPos = (screen.f_96544_ - imageHeight) / 2;

            int btnW = 20; 
            int btnH = 20;
            int startY = 10;
            int spacing = 22;

            // Tab 1
            ImageButton chestTab = new ImageButton(leftPos + imageWidth, topPos + startY, btnW, btnH, 0, 0, 0, TABS_TEXTURE, 20, 40, (button) -> {
                // Storage clears both panel flags and any pending confirmation, hides the sell
                // buttons and moves the slots back into place.
                showStatus = false;
                showSell = false;
                isConfirmStage = false;
                updateButtonVisibility();
                scrollAmount = 0;
                setSlotsVisible(screen, true);
            }) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    // The active tab draws with v 10 and the others with v 0. The item icon is
                    // offset 2 pixels so it sits inside the 20 by 20 tab.
                    int v = (!showStatus && !showSell) ? 10 : 0; 
                    guiGraphics.m_280411_(TABS_TEXTURE, this.m_252754_(), this.m_252907_(), 20, 20, 0.0F, v, 10, 10, 10, 20); 
                    guiGraphics.m_280203_(new ItemStack(Items.f_42009_), this.m_252754_() + 2, this.m_252907_() + 2);
                }
            };
            chestTab.m_257544_(Tooltip.m_257550_(Component.m_237113_("Storage")));
            event.addListener(chestTab);

            // Tab 2
            ImageButton statusTab = new ImageButton(leftPos + imageWidth, topPos + startY + spacing, btnW, btnH, 0, 0, 0, TABS_TEXTURE, 20, 40, (button) -> {
                // Status hides the sell buttons, restarts scrolling at the top, and moves the
                // slots away so they do not sit on the text panel.
                showStatus = true;
                showSell = false;
                isConfirmStage = false;
                updateButtonVisibility();
                scrollAmount = 0;
                setSlotsVisible(screen, false);
            }) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    // The three conditions (neither flag, showStatus without showSell, showSell)
                    // never overlap, so exactly one tab shows as active.
                    int v = (showStatus && !showSell) ? 10 : 0;
                    guiGraphics.m_280411_(TABS_TEXTURE, this.m_252754_(), this.m_252907_(), 20, 20, 0.0F, v, 10, 10, 10, 20);
                    guiGraphics.m_280203_(new ItemStack(Items.f_42614_), this.m_252754_() + 2, this.m_252907_() + 2);
                }
            };
            statusTab.m_257544_(Tooltip.m_257550_(Component.m_237113_("Status")));
            event.addListener(statusTab);

            // Tab 3
            ImageButton sellTab = new ImageButton(leftPos + imageWidth, topPos + startY + spacing * 2, btnW, btnH, 0, 0, 0, TABS_TEXTURE, 20, 40, (button) -> {
                showStatus = false;
                // Offer makes the first sell button visible through updateButtonVisibility and
                // moves the slots away.
                showSell = true;
                isConfirmStage = false;
                updateButtonVisibility();
                scrollAmount = 0;
                setSlotsVisible(screen, false);
            }) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    int v = showSell ? 10 : 0;
                    guiGraphics.m_280411_(TABS_TEXTURE, this.m_252754_(), this.m_252907_(), 20, 20, 0.0F, v, 10, 10, 10, 20);
                    guiGraphics.m_280203_(new ItemStack(Items.f_42616_), this.m_252754_() + 2, this.m_252907_() + 2);
                }
            };
            sellTab.m_257544_(Tooltip.m_257550_(Component.m_237113_("Offer")));
            event.addListener(sellTab);

            // Buttons
            int btnAreaX = leftPos + 79;
            // The buttons sit inside the panel area that onScreenRender draws at leftPos + 79,
            // topPos + 17, with their row 33 pixels below its top.
            int btnAreaY = topPos + 17;
            int sellW = 50; 
            int sellH = 14;
            int confW = 34;
            int confH = 14;
            int gap = 4;
            // Confirm and cancel share one row: confirm spans x1 + 9 to x1 + 43 and cancel spans
            // x1 + 47 to x1 + 81, inside the 91-pixel panel.
            int confirmStartX = btnAreaX + 9;

            // First stage of selling: it only switches to the confirm row, and nothing is sent.
            sellStartButton = Button.m_253074_(Component.m_237119_(), (button) -> {
                isConfirmStage = true; 
                updateButtonVisibility();
            }).m_252987_(btnAreaX + 20, btnAreaY + 33, sellW, sellH).m_253136_();

            // Second stage of selling. After the riding check, m_91152_ is called with null
            // whether or not a packet was sent.
            confirmButton = Button.m_253074_(Component.m_237119_(), (button) -> {
                Minecraft mc = Minecraft.m_91087_();
                // The packet carries the id of the entity the player is riding. Nothing is sent,
                // and no sale is reported, when the player is not riding.
                if (mc.f_91074_ != null && mc.f_91074_.m_20202_() != null) {
                        ExampleMod.CHANNEL.sendToServer(new SellMountPacket(mc.f_91074_.m_20202_().m_19879_()));
                        mc.f_91074_.m_5661_(Component.m_237115_("mount_leveling.chat.sell_success"), false);
                }
                mc.m_91152_(null);
            }).m_252987_(confirmStartX, btnAreaY + 33, confW, confH).m_253136_();

            // Returns to the single sell button without leaving the Offer tab.
            cancelButton = Button.m_253074_(Component.m_237119_(), (button) -> {
                isConfirmStage = false; 
                updateButtonVisibility();
            }).m_252987_(confirmStartX + confW + gap, btnAreaY + 33, confW, confH).m_253136_();

            // All three start hidden because init always resets to Storage. updateButtonVisibility
            // is the only place that shows them.
            sellStartButton.f_93624_ = false;
            confirmButton.f_93624_ = false;
            cancelButton.f_93624_ = false;
            
            // Registering the buttons lets the screen route clicks to them; their labels are drawn
            // by onScreenRender.
            event.addListener(sellStartButton);
            event.addListener(confirmButton);
            event.addListener(cancelButton);
        }
    }

    /**
     * Cached reflective handle to the slot's x position, shared by getSlotX and setSlotX.
     */
    private static Field slotXField = null;

    private static Field getSlotXField() {
        if (slotXField == null) {
            try {
                // Tries the field name "x" first and then "f_40220_". If neither exists, the cache
                // stays null, the lookup repeats on each call, and slot moving is skipped.
                slotXField = Slot.class.getDeclaredField("x");
            } catch (NoSuchFieldException e) {
                try {
                    slotXField = Slot.class.getDeclaredField("f_40220_");
                } catch (NoSuchFieldException ex) {
                }
            }
            if (slotXField != null) {
                slotXField.setAccessible(true);
            }
        }
        return slotXField;
    }

    /**
     * Moves the matching slots 2000 pixels left to take them out of view, or moves them back.
     * slotsShifted makes each direction apply once, so repeated calls do not stack offsets: hiding
     * twice and then showing once returns x to where it started.
     */
    private static void setSlotsVisible(AbstractContainerScreen<?> screen, boolean visible) {
        if (getSlotXField() == null) return;

        if (visible) {
            if (slotsShifted) {
                for (Slot slot : screen.m_6262_().f_38839_) {
                    // Skips slots whose f_40218_ is the local player's m_150109_, and any slot
                    // whose m_150661_ is below 2. The hide loop below uses the same filter, so the
                    // same slots move both ways.
                    if (slot.f_40218_ != Minecraft.m_91087_().f_91074_.m_150109_() && slot.m_150661_() >= 2) {
                        setSlotX(slot, getSlotX(slot) + 2000);
                    }
                }
                slotsShifted = false;
            }
        } else {
            if (!slotsShifted) {
                for (Slot slot : screen.m_6262_().f_38839_) {
                    if (slot.f_40218_ != Minecraft.m_91087_().f_91074_.m_150109_() && slot.m_150661_() >= 2) {
                        setSlotX(slot, getSlotX(slot) - 2000);
                    }
                }
                slotsShifted = true;
                // Remembered so that a later init with the same menu can still restore these
                // slots.
                shiftedMenu = screen.m_6262_();
            }
        }
    }

    /**
     * Scrolls only the Status panel, and only while the pointer is over it; everywhere else the
     * event passes on to the screen.
     */
    @SubscribeEvent
    public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (event.getScreen() instanceof HorseInventoryScreen screen && showStatus) {
            double mouseX = event.getMouseX();
            double mouseY = event.getMouseY();
            double delta = event.getScrollDelta();
            
            int imageWidth = 176;
            int imageHeight = 166;
            try {
                Field fW = AbstractContainerScreen.class.getDeclaredField("imageWidth");
                Field fH = AbstractContainerScreen.class.getDeclaredField("imageHeight");
                fW.setAccessible(true);
                fH.setAccessible(true);
                imageWidth = fW.getInt(screen);
                imageHeight = fH.getInt(screen);
            } catch (Exception e) {
                try {
                    Field fW = AbstractContainerScreen.class.getDeclaredField("f_97726_");
                    Field fH = AbstractContainerScreen.class.getDeclaredField("f_97727_");
                    fW.setAccessible(true);
                    fH.setAccessible(true);
                    imageWidth = fW.getInt(screen);
                    imageHeight = fH.getInt(screen);
                } catch (Exception ex) {}
            }

            int leftPos = (screen.f_96543_ - imageWidth) / 2;
            int topPos = (screen.f_96544_ - imageHeight) / 2;
            
            // Hit area of the Status panel; all four bounds are inclusive.
            int x1 = leftPos + 79;
            int x2 = leftPos + 169; 
            int y1 = topPos + 17;
            int y2 = topPos + 71;
            
            if (mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2) {
                // A downward wheel turn gives a negative delta and so a larger offset, with each
                // notch moving 8 pixels. The upper bound is applied at the next render.
                scrollAmount -= delta * 8;
                if (scrollAmount < 0) scrollAmount = 0;
                // Cancelled so that the screen does not also handle the same wheel input.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Together with showStatus, this selects which panel covers the chest area. When both are
     * false, Storage is active and no panel is drawn.
     */
    private static boolean showSell = false;
    private static Button executeSellButton = null;

    /**
     * Draws after the screen itself, so the panel covers the chest slot area. All values are
     * recomputed from the mount on every frame.
     */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen) {
            // --- 僅在 HorseInventoryScreen 中渲染 ---
            if (!(screen instanceof HorseInventoryScreen)) return;

            if (showStatus || showSell) {
                Minecraft mc = Minecraft.m_91087_();
                LivingEntity targetEntity = getTargetMount(screen);
                if (targetEntity == null || !Config.allowedEntities.contains(getEntityIdString(targetEntity))) return;

                CompoundTag nbt = targetEntity.getPersistentData();
                int level = Math.max(nbt.m_128451_("HorseLevel"), 1);

                double maxHealth = targetEntity.m_21133_(Attributes.f_22276_);
                // The base value comes from m_22115_ of the instance that m_21051_ returns, or
                // equals the current value when that instance is null, in which case the bonus is
                // 0. The bonus is current minus base, floored at 0. For example, 30 current and 22
                // base shows "HP: 22.0 (+8.0)".
                double baseHealth = targetEntity.m_21051_(Attributes.f_22276_) != null ? targetEntity.m_21051_(Attributes.f_22276_).m_22115_() : maxHealth;
                double healthBonus = Math.max(0, maxHealth - baseHealth);

                double rawSpeed = targetEntity.m_21133_(Attributes.f_22279_);
                double speedFactor = 42.15; 
                // Speed is shown as the raw value times 42.15, so 0.2 reads as 8.4 b/s. Base and
                // bonus use the same factor.
                double currentSpeedBlocks = rawSpeed * speedFactor;
                double baseSpeedBlocks = targetEntity.m_21051_(Attributes.f_22279_) != null ? targetEntity.m_21051_(Attributes.f_22279_).m_22115_() * speedFactor : currentSpeedBlocks;
                double speedBonus = Math.max(0, currentSpeedBlocks - baseSpeedBlocks);

                // When the mount lacks the jump attribute, 0.7 is used for both current and base,
                // giving a bonus of 0. Height is the value squared times 5.5: 0.7 gives 2.695,
                // shown as 2.7 m.
                double rawJump = targetEntity.m_21204_().m_22171_(Attributes.f_22288_) ? targetEntity.m_21133_(Attributes.f_22288_) : 0.7;
                double currentJumpHeight = Math.pow(rawJump, 2.0) * 5.5;
                double baseJumpVal = targetEntity.m_21204_().m_22171_(Attributes.f_22288_) && targetEntity.m_21051_(Attributes.f_22288_) != null ? targetEntity.m_21051_(Attributes.f_22288_).m_22115_() : 0.7;
                double baseJumpHeight = Math.pow(baseJumpVal, 2.0) * 5.5;
                double jumpBonus = Math.max(0, currentJumpHeight - baseJumpHeight);

                int imageWidth = 176;
                int imageHeight = 166;
                try {
                    Field fW = AbstractContainerScreen.class.getDeclaredField("imageWidth");
                    Field fH = AbstractContainerScreen.class.getDeclaredField("imageHeight");
                    fW.setAccessible(true);
                    fH.setAccessible(true);
                    imageWidth = fW.getInt(screen);
                    imageHeight = fH.getInt(screen);
                } catch (Exception e) {
                    try {
                        Field fW = AbstractContainerScreen.class.getDeclaredField("f_97726_");
                        Field fH = AbstractContainerScreen.class.getDeclaredField("f_97727_");
                        fW.setAccessible(true);
                        fH.setAccessible(true);
                        imageWidth = fW.getInt(screen);
                        imageHeight = fH.getInt(screen);
                    } catch (Exception ex) {}
                }
                
                // Same panel origin as in onScreenInit, so the drawn panels line up with the
                // buttons placed there.
                int leftPos = (screen.f_96543_ - imageWidth) / 2;
                int topPos = (screen.f_96544_ - imageHeight) / 2;
                GuiGraphics guiGraphics = event.getGuiGraphics();

                // The panel rectangle is 91 by 54 pixels, and the background and both panels are
                // laid out inside it.
                int x1 = leftPos + 79;
                int x2 = leftPos + 170;
                int y1 = topPos + 17;
                int y2 = topPos + 71; 
                int width = x2 - x1;
                int height = y2 - y1;

                // 繪製背景
                guiGraphics.m_280163_(BACKGROUND_TEXTURE, x1, y1, 0.0F, 0.0F, width, height, 128, 128);

                if (showStatus) {
                    int textX = x1 + 5;
                    float scale = 0.85f;
                    // Scaled line height: (int)(9 * 0.85) = 7 pixels.
                    int lineHeight = (int)(9 * scale);
                    
                    // Only lines fully inside these bounds are drawn
                    int scissorTop = y1 + 2;
                    int scissorBottom = y2 - 2; 
                    
                    int startY = y1 + 5;
                    // Each row's y is its fixed offset minus scrollAmount. Rows advance by 16
                    // after the level, by 9 between the stats, and by 16 before the trait.
                    int yLevel = startY - (int)scrollAmount;

                    // Render Level
                    if (yLevel >= scissorTop && yLevel + lineHeight <= scissorBottom) {
                        // A row is drawn only when it fits wholly between y1 + 2 and y2 - 2, so a
                        // row that is partly scrolled out vanishes instead of being cut.
                        drawScaledString(guiGraphics, mc, "Level: " + level, textX, yLevel, scale, 0x5555FF);
                    }
                    yLevel += 16;

                    // Render Stats
                    if (yLevel >= scissorTop && yLevel + lineHeight <= scissorBottom) {
                        String hpMain = "HP: " + String.format("%.1f", baseHealth) + " ";
                        String hpBonus = "(+" + String.format("%.1f", healthBonus) + ")";
                        drawScaledString(guiGraphics, mc, hpMain, textX, yLevel, scale, 0x404040);
                        // The bonus text starts where the scaled main text ends, drawn at 0.8 of
                        // the main scale and 1 pixel lower. The speed and jump rows below use the
                        // same layout.
                        int w = (int)(mc.f_91062_.m_92895_(hpMain) * scale);
                        drawScaledString(guiGraphics, mc, "§9" + hpBonus, textX + w, yLevel + 1, scale * 0.8f, 0x404040); 
                    }
                    yLevel += 9;

                    if (yLevel >= scissorTop && yLevel + lineHeight <= scissorBottom) {
                        String spdMain = "Spd: " + String.format("%.1f", baseSpeedBlocks) + "b/s ";
                        String spdBonus = "(+" + String.format("%.1f", speedBonus) + ")";
                        drawScaledString(guiGraphics, mc, spdMain, textX, yLevel, scale, 0x404040);
                        int w = (int)(mc.f_91062_.m_92895_(spdMain) * scale);
                        drawScaledString(guiGraphics, mc, "§9" + spdBonus, textX + w, yLevel + 1, scale * 0.8f, 0x404040);
                    }
                    yLevel += 9;

                    if (yLevel >= scissorTop && yLevel + lineHeight <= scissorBottom) {
                        String jumpMain = "Jmp: " + String.format("%.1f", baseJumpHeight) + "m ";
                        String jumpBonusTxt = "(+" + String.format("%.1f", jumpBonus) + "m)";
                        drawScaledString(guiGraphics, mc, jumpMain, textX, yLevel, scale, 0x404040);
                        int w = (int)(mc.f_91062_.m_92895_(jumpMain) * scale);
                        drawScaledString(guiGraphics, mc, "§9" + jumpBonusTxt, textX + w, yLevel + 1, scale * 0.8f, 0x404040);
                    }
                    yLevel += 16;

                    // Trait
                    if (yLevel >= scissorTop && yLevel + lineHeight <= scissorBottom) {
                        String pKey = nbt.m_128461_("HorsePersonality");
                        // The stored personality name is lowercased into a translation key. When
                        // no translation exists, the lookup returns the key itself, and the raw
                        // stored name is shown instead.
                        String key = "mount_leveling.personality." + pKey.toLowerCase();
                        String traitName = Component.m_237115_(key).getString();
                        if (traitName.equals(key)) traitName = pKey;

                        String traitLabel = Component.m_237115_("mount_leveling.gui.trait").getString();
                        // Same fallback for the label, which defaults to "Trait".
                        if (traitLabel.equals("mount_leveling.gui.trait")) traitLabel = "Trait";

                        drawScaledString(guiGraphics, mc, "§c" + traitLabel + ": " + traitName, textX, yLevel, scale, 0xFFFFFF);
                    }
                    
                    // Update Scroll Logic
                    int totalContentHeight = (yLevel + lineHeight) + (int)scrollAmount - startY;
                    // Content height does not depend on scrolling: the rows span 50 pixels plus
                    // one 7-pixel line, 57 in all. Against a viewport of 54 - 8 = 46, maxScroll is
                    // 11, and any larger offset left by the wheel is cut back here.
                    int viewportHeight = y2 - y1 - 8;
                    int maxScroll = Math.max(0, totalContentHeight - viewportHeight);
                    if (scrollAmount > maxScroll) scrollAmount = maxScroll;

                    // Draw Scrollbar
                    if (maxScroll > 0) {
                        int barX = x2 - 6;
                        int barY1 = y1 + 2;
                        int barY2 = y2 - 2;
                        int barHeight = barY2 - barY1;
                        guiGraphics.m_280509_(barX, barY1, barX + 2, barY2, 0x88555555);
                        // Thumb length is the viewport's share of the 50-pixel track, at least 6:
                        // 46 / 57 * 50 gives 40. The thumb then travels the remaining 10 pixels as
                        // scrollAmount goes from 0 to maxScroll.
                        int thumbHeight = Math.max(6, (int)((double)viewportHeight / totalContentHeight * barHeight));
                        int thumbY = barY1 + (int)(scrollAmount / maxScroll * (barHeight - thumbHeight));
                        guiGraphics.m_280509_(barX, thumbY, barX + 2, thumbY + thumbHeight, 0xBBFFFFFF);
                    }

                    guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                }

                if (showSell) {
                    guiGraphics.m_280163_(BACKGROUND_TEXTURE, x1, y1, 0.0F, 0.0F, width, height, 128, 128);

                    if (isConfirmStage) {
                        String txt = Component.m_237115_("mount_leveling.gui.text.are_you_sure").getString();
                        float confirmScale = 0.8f; 
                        // Centres the scaled prompt in the 91-pixel panel: a 100-pixel string
                        // scales to 80 and starts at x1 + 5.
                        int confirmTextWidth = (int)(mc.f_91062_.m_92895_(txt) * confirmScale);
                        int confirmTextX = x1 + (width - confirmTextWidth) / 2;
                        
                        drawScaledString(guiGraphics, mc, txt, confirmTextX, y1 + 12, confirmScale, 0x404040); 
                    } else {
                        // --- Reward Part ---
                        int minLvl = Config.MIN_SELL_LEVEL.get();
                        int reward = 0;
                        // No reward below Config.MIN_SELL_LEVEL. From that level up, each level
                        // counts once and the product is floored: level 5, minimum 3 and
                        // multiplier 1.5 give 3 * 1.5 = 4.5, shown as x4.
                        if(level >= minLvl) reward = (int)Math.floor((level - minLvl + 1) * Config.SELL_LEVEL_MULTIPLIER.get());
                        
                        String rewardTxt = Component.m_237115_("mount_leveling.gui.text.reward").getString();
                        String amountTxt = "x" + reward;
                        
                        float labelScale = 0.8f;
                        float amountScale = 0.85f;

                        int labelW = (int)(mc.f_91062_.m_92895_(rewardTxt) * labelScale);
                        int itemW = 16;
                        int labelGap = 4; 
                        int amountW = (int)(mc.f_91062_.m_92895_(amountTxt) * amountScale);
                        int itemGap = 3;
                        // The label, item icon and amount are centred as one row. For example,
                        // widths 32 + 4 + 16 + 3 + 10 = 65 start the row at x1 + 13.
                        int totalW = labelW + labelGap + itemW + itemGap + amountW;
                        int startX = x1 + (width - totalW) / 2;
                        int currentX = startX;

                        drawScaledString(guiGraphics, mc, rewardTxt, currentX, y1 + 12, labelScale, 0x404040); 
                        currentX += labelW + labelGap;

                        // The icon is drawn 5 pixels above the text line so the 16-pixel item sits
                        // around it.
                        guiGraphics.m_280203_(new ItemStack(Config.getRewardItemObject()), currentX, y1 + 7);
                        currentX += itemW + itemGap;

                        drawScaledString(guiGraphics, mc, amountTxt, currentX, y1 + 12, amountScale, 0xFFFFFF); 
                    }

                    // m_88315_ is called on each visible button after the panel, keeping it above
                    // the panel background. Each empty-label button then gets its translated text,
                    // scaled and centred on it.
                    if (sellStartButton != null && sellStartButton.f_93624_) {
                        sellStartButton.m_88315_(guiGraphics, event.getMouseX(), event.getMouseY(), event.getPartialTick());
                        
                        String txt = Component.m_237115_("mount_leveling.gui.button.sell").getString();
                        float btnScale = 0.7f;
                        int txtW = (int)(mc.f_91062_.m_92895_(txt) * btnScale);
                        int txtX = sellStartButton.m_252754_() + (sellStartButton.m_5711_() - txtW) / 2;
                        // Centres an 8-pixel line after scaling: for a 14-high button at 0.7, (14
                        // - 5) / 2 puts the text 4 pixels down.
                        int txtY = sellStartButton.m_252907_() + (sellStartButton.m_93694_() - (int)(8f * btnScale)) / 2;
                        drawScaledString(guiGraphics, mc, txt, txtX, txtY, btnScale, 0xFFFFFF);
                    }
                    if (confirmButton != null && confirmButton.f_93624_) {
                        confirmButton.m_88315_(guiGraphics, event.getMouseX(), event.getMouseY(), event.getPartialTick());
                        
                        String txt = Component.m_237115_("mount_leveling.gui.button.confirm").getString();
                        float btnScale = 0.65f; 
                        int txtW = (int)(mc.f_91062_.m_92895_(txt) * btnScale);
                        int txtX = confirmButton.m_252754_() + (confirmButton.m_5711_() - txtW) / 2;
                        int txtY = confirmButton.m_252907_() + (confirmButton.m_93694_() - (int)(8f * btnScale)) / 2;
                        drawScaledString(guiGraphics, mc, txt, txtX, txtY, btnScale, 0xFFFFFF);
                    }
                    if (cancelButton != null && cancelButton.f_93624_) {
                        cancelButton.m_88315_(guiGraphics, event.getMouseX(), event.getMouseY(), event.getPartialTick());
                        
                        String txt = Component.m_237115_("mount_leveling.gui.button.cancel").getString();
                        float btnScale = 0.7f;
                        int txtW = (int)(mc.f_91062_.m_92895_(txt) * btnScale);
                        int txtX = cancelButton.m_252754_() + (cancelButton.m_5711_() - txtW) / 2;
                        int txtY = cancelButton.m_252907_() + (cancelButton.m_93694_() - (int)(8f * btnScale)) / 2;
                        drawScaledString(guiGraphics, mc, txt, txtX, txtY, btnScale, 0xFFFFFF);
                    }
                }
                guiGraphics.m_280262_();
            }
        }
    }

    /**
     * Draws text with its top-left corner at screen position x, y and its glyphs scaled around
     * that corner. The push and pop pair keeps the transform from affecting later drawing.
     */
    private static void drawScaledString(GuiGraphics guiGraphics, Minecraft mc, String text, int x, int y, float scale, int color) {
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0f);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280056_(mc.f_91062_, text, 0, 0, color, false);
        guiGraphics.m_280168_().m_85849_();
    }

    // --- Helper for Slot Position ---
    private static int getSlotX(Slot slot) {
        // Returns 0 when the field is unavailable or unreadable, so a failed read cannot be told
        // apart from x = 0.
        Field field = getSlotXField();
        if (field != null) {
            try {
                return field.getInt(slot);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Does nothing, without any error, when the field is missing or cannot be written.
     */
    private static void setSlotX(Slot slot, int x) {
        Field field = getSlotXField();
        if (field != null) {
            try {
                field.setInt(slot, x);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the three buttons from the flags: outside Offer all are hidden, in Offer only the sell
     * button shows, and after pressing it only confirm and cancel show. It must be called after
     * any change to showSell or isConfirmStage.
     */
    private static void updateButtonVisibility() {
        if (sellStartButton != null) sellStartButton.f_93624_ = showSell && !isConfirmStage;
        if (confirmButton != null) confirmButton.f_93624_ = showSell && isConfirmStage;
        if (cancelButton != null) cancelButton.f_93624_ = showSell && isConfirmStage;
    }
}
