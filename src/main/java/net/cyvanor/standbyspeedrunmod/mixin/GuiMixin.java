package net.cyvanor.standbyspeedrunmod.mixin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2374;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.cyvanor.standbyspeedrunmod.MainClientMod;
import net.cyvanor.standbyspeedrunmod.MainMod;
import net.cyvanor.standbyspeedrunmod.config.CounterConfig;
import net.cyvanor.standbyspeedrunmod.config.SavedSplitsConfig;
import net.cyvanor.standbyspeedrunmod.event.events.ClientTickListener;
import net.cyvanor.standbyspeedrunmod.interfaces.GuiSaveAccess;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class GuiMixin implements GuiSaveAccess {
    @Shadow
    public abstract void method_34002(class_2561 p0);

    @Shadow
    @Final
    private class_310 field_2035;

    @Unique
    private CounterConfig config;
    @Unique
    private SavedSplitsConfig savedSplitsConfig;

    @Shadow
    @Nullable
    private class_2561 field_2016;

    @Shadow
    @Nullable
    private class_2561 field_2039;

    /**
     * Implements the saveSplits method from GuiSaveAccess
     * used to save the Splits to a file, so possible to load them later on again
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void standby_speedrun_mod_1_20_4$saveSplits() {
        String namespace = "lastsplits";

        Map<String, Object> splits = new HashMap<>();

        // The listener owns splitMap, pbSplitList, globTimerPb and the start fields, so they are
        // refreshed before saving. The end box fields come from this class, which pushes them to
        // the listener on each render.
        splitMap = ClientTickListener.splitMap;

        // Keys and values are copied from the same map in the same iteration order, so
        // splitKeys[i] pairs with splitValues[i]. A loader must zip them by index.
        List<Integer> splitKeys = new ArrayList<>(splitMap.keySet());
        List<Double[]> splitValues = new ArrayList<>(splitMap.values());

        splits.put("splitKeys", splitKeys);
        splits.put("splitValues", splitValues);

        // Save Personal Best Splits
        pbSplitList = ClientTickListener.pbSplitList;
        splits.put("pbSplitList", pbSplitList);

        // Save PB Time
        globTimerPb = ClientTickListener.globTimerPb;
        splits.put("globTimerPb", globTimerPb);

        // Save endPos and related fields
        splits.put("endPos", endPos);
        splits.put("endPosDistant", endPosDistant);
        splits.put("endBoxMiddlePos", endBoxMiddlePos);
        splits.put("endBoxLengthX", endBoxLengthX);
        splits.put("endBoxLengthY", endBoxLengthY);
        splits.put("endBoxLengthZ", endBoxLengthZ);

        // Save startPos and related fields
        startPos = ClientTickListener.startPos;
        splits.put("startPos", startPos);
        startPosDistant = ClientTickListener.startPosDistant;
        splits.put("startPosDistant", startPosDistant);
        splits.put("allowRunAfterStart", allowRunAfterStart);
        splits.put("startBoxMiddlePos", startBoxMiddlePos);
        splits.put("startBoxLengthX", startBoxLengthX);
        splits.put("startBoxLengthY", startBoxLengthY);
        splits.put("startBoxLengthZ", startBoxLengthZ);

        splits.put("hiddenSplits", ClientTickListener.hiddenSplits);
        splits.put("listTupelMap", ClientTickListener.listTupelMap);
        splits.put("attemptHistory", ClientTickListener.attemptHistory);
        splits.put("runLengthList", ClientTickListener.runLengthList);
        splits.put("tickSaveDistancePb", ClientTickListener.tickSaveDistancePb);

        savedSplitsConfig.saveSplits(namespace, splits);
    }

    /**
     * Load the Config into the local variables
     *
     * @param configs the config variable
     */
    @Unique
    private void loadConfig(CounterConfig configs) {
        posX = configs.posX;
        posY = configs.posY;
        alignment = configs.alignment;
        alignmentNew = configs.alignmentNew;
        // Migrates the old boolean setting: "empty" becomes "right" when alignment is true and
        // "left" when it is false.
        if (Objects.equals(alignmentNew, "empty")) {
            if (alignment) {
                alignmentNew = "right";
            } else {
                alignmentNew = "left";
            }
        }
        globalVisibility = configs.globalVisibility;
        mainVisibility = configs.mainVisibility;
        isCounterBold = configs.isCounterBold;
        hideIfZero = configs.hideIfZero;
        leftClickRestart = configs.leftClickRestart;
        hexColor = configs.hexColor;
        toggleSplitMode = configs.toggleSplitMode;
        toggleTitle = configs.toggleTitle;
        ClientTickListener.toggleTitle = toggleTitle;
        toggleSubtitle = configs.toggleSubtitle;
        MainClientMod.toggleBlacklist = configs.toggleBlacklist;
        MainClientMod.blacklist = configs.blacklist;
        ClientTickListener.countUpWhileFalling = configs.countUpWhileFalling;
        ClientTickListener.toggleTimeFormat = configs.toggleTimeFormat;
        ClientTickListener.jumpscareChance = configs.jumpscareChance;
        // Only the stored config is reset to 0. The listener already received -1 above and keeps
        // it for this session.
        if (ClientTickListener.jumpscareChance == -1) {
            configs.jumpscareChance = 0;
            configs.save();
        }
        // An empty blacklist gets two placeholder entries and is saved, so the list is never empty
        // after loading.
        if (MainClientMod.blacklist.isEmpty()) {
            MainClientMod.blacklist.add("REPLACE_BLACKLISTED_WORDS_HERE");
            MainClientMod.blacklist.add("REPLACE_BLACKLISTED_WORDS_HERE");
            configs.blacklist = MainClientMod.blacklist;
            configs.save();
        }
    }


    public String getMCVersion() {
        return FabricLoader.getInstance().getModContainer("minecraft").get().getMetadata().getVersion().getFriendlyString();
    }


    // Variables to track Tick Count and the last game time
    @Unique
    private static int tickCounter = 0;
    @Unique
    private static int globTimer = 0;
    @Unique
    private static int globTimerPb = -1;
    @Unique
    private long lastGameTime = 0;

    @Unique
    private class_2374 startPos = null;
    @Unique
    private class_2374 endPos = null;


    //config
    @Unique
    private int posX = 8;
    @Unique
    private int posY = 8;
    @Unique
    private boolean alignment = false;
    @Unique
    private String alignmentNew = "left";

    // other
    @Unique
    private boolean inJump = false;
    @Unique
    private boolean restart = false;
    @Unique
    private boolean mainVisibility = true;
    @Unique
    private boolean globalVisibility = true;
    @Unique
    private boolean hideIfZero = true;
    @Unique
    private boolean allowRunAfterStart = false;

    @Unique
    private double startPosDistant = 0.000001;
    @Unique
    private double endPosDistant = 1;

    @Unique
    private boolean wasLeftClicking = false;
    @Unique
    private class_2374 lastPlayerPos = null;

    @Unique
    private boolean leftClickRestart = true;

    // finish detection
    @Unique
    private double endBoxLengthX = 0;
    @Unique
    private double endBoxLengthY = 0;
    @Unique
    private double endBoxLengthZ = 0;

    @Unique
    private String endBoxAlignment = "center";

    @Unique
    private class_2374 endBoxPlayerPos = null;
    @Unique
    private class_243 endBoxMiddlePos = null;

    // start pos detection
    @Unique
    private double startBoxLengthX = 0;

    @Unique
    private double startBoxLengthY = 0;

    @Unique
    private double startBoxLengthZ = 0;
    @Unique
    private String startBoxAlignment = "center";
    @Unique
    private class_2374 startBoxPlayerPos = null;
    @Unique
    private class_243 startBoxMiddlePos = null;

    @Unique
    private Map<Integer, Double[]> splitMap = new HashMap<>();
    @Unique
    private List<Integer> pbSplitList = new ArrayList<>();
    @Unique
    private List<Integer> currentRunSplitList = new ArrayList<>();
    @Unique
    private int currentSplit = 1;
    @Unique
    private int currentSetSplit = 1;

    @Unique
    private int changeTitle = -1;

    @Unique
    private float facingY = 0;
    @Unique
    private float facingX = 0;

    @Unique
    private int changeFacing = -1;
    @Unique
    private boolean facingExists = false;

    @Unique
    private boolean setNewSplit = false;
    @Unique
    private boolean setNewEnd = false;

    @Unique
    private boolean hiddenChat = false;

    @Unique
    private int waitTick = 0;
    @Unique
    private String hexColor = "FFFFFF";
    @Unique
    private boolean isCounterBold = false;

    @Unique
    private boolean toggleSplitMode = false;
    @Unique
    private boolean toggleTitle = false;
    @Unique
    private boolean toggleSubtitle = false;

    @Unique
    private Map<String, List<Integer>> loadedPbSplitMap = new HashMap<>();
    @Unique
    private Map<String, Map<Integer, Double[]>> loadedSplitMapMap = new HashMap<>();


    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
    private void injected(final class_332 guiGraphics, final class_9779 deltaTracker, final CallbackInfo ci) {
        // The cast through Object is needed because the compiler only sees the mixin type.
        class_329 gui = ((class_329) (Object) this);
        class_327 fontRenderer = gui.method_1756();

        // Runs only on the first render, when config is still null; the config is read once and
        // loaded into the fields.
        if (config == null) {
            config = MainMod.config;
            loadConfig(config);
        }
        if (savedSplitsConfig == null) {
            savedSplitsConfig = MainMod.savedSplitsConfig;
        }

        // An assert is checked only with assertions enabled. Otherwise a null field_1724 fails on
        // the next line with a NullPointerException.
        assert field_2035.field_1724 != null;
        field_2035.field_1724.method_24828();

        // sync the local settings into the tick listener
        ClientTickListener.allowRunAfterStart = allowRunAfterStart;
        ClientTickListener.startBoxMiddlePos = startBoxMiddlePos;
        ClientTickListener.toggleSplitMode = toggleSplitMode;
        ClientTickListener.startBoxLengthX = startBoxLengthX;
        ClientTickListener.startBoxLengthY = startBoxLengthY;
        ClientTickListener.startBoxLengthZ = startBoxLengthZ;
        ClientTickListener.endPos = endPos;
        ClientTickListener.endPosDistant = endPosDistant;
        ClientTickListener.endBoxMiddlePos = endBoxMiddlePos;
        ClientTickListener.endBoxLengthX = endBoxLengthX;
        ClientTickListener.endBoxLengthY = endBoxLengthY;
        ClientTickListener.endBoxLengthZ = endBoxLengthZ;
        ClientTickListener.facingY = facingY;
        ClientTickListener.facingX = facingX;
        ClientTickListener.leftClickRestart = leftClickRestart;

        // These flow the other way: the listener's values replace the local copies.
        splitMap = ClientTickListener.splitMap;
        pbSplitList = ClientTickListener.pbSplitList;
        globTimerPb = ClientTickListener.globTimerPb;

        assert field_2035.field_1687 != null;
        assert field_2035.method_1560() != null;

        // Both conditions must hold. The subtitle is sent empty text only when toggleSubtitle is
        // also set.
        if (ClientTickListener.changeTitle != -1 && ClientTickListener.toggleTitle) {
            field_2035.field_1705.method_34002(class_2561.method_43470(""));
            if (toggleSubtitle) {
                field_2035.field_1705.method_34004(class_2561.method_43470(""));
            }
        }

        int posOffset = 0;
        int globPosOffset = 0;
        double digitLength = 6;
        if (isCounterBold) {
            digitLength = 7;
        }


        if (Objects.equals(alignmentNew, "right")) {
            // Right alignment shifts left one digit width per digit beyond the first. With 1234
            // and digitLength 6 the offset is 6*4-6 = 18; bold uses 7, giving 21.
            posOffset = (int) (digitLength * String.valueOf(ClientTickListener.tickCounter).length() - digitLength);
            globPosOffset = (int) (digitLength * String.valueOf(ClientTickListener.globTickCounter).length() - digitLength);
        } else if (Objects.equals(alignmentNew, "center")) {
            // Center alignment shifts by half that amount. With 1234 and width 6 the offset is
            // 3*4-3 = 9.
            posOffset = (int) (((digitLength / 2) * String.valueOf(ClientTickListener.tickCounter).length()) - (digitLength / 2));
            globPosOffset = (int) (((digitLength / 2) * String.valueOf(ClientTickListener.globTickCounter).length()) - (digitLength / 2));
        }


        // hide the counter while the debug screen is open
        if (field_2035.method_53526().method_53536()) {
            return;
        }

        // hexColor must be six hex digits or parseInt throws NumberFormatException on every frame.
        // For example, "FFFFFF" parses to 16777215.
        int color = Integer.parseInt(hexColor, 16);

        // Above 300 both counters are hidden. This check must stay ahead of the posY shift, which
        // is restored only at the end of the method.
        if (ClientTickListener.notChangedOrAfk > 300) {
            return;
        }
        // isCounterBold

        String bold = "";
        if (isCounterBold) {
            bold = "§l";
        }

        if (!globalVisibility) {
            // move the main counter into the global counter's line, restored below
            posY -= 10;
        } else {
            class_2561 text2 = class_2561.method_43470(bold + ClientTickListener.globTickCounter);
            // ORing in 0xFF000000 forces full alpha, so 0xFFFFFF is drawn as 0xFFFFFFFF.
            guiGraphics.method_51439(fontRenderer, text2, posX - globPosOffset, posY, 0xFF000000 | color, true);
        }

        if (mainVisibility) {
            // Only the main counter can be hidden at zero; the global counter is drawn whenever
            // globalVisibility is set.
            if (!(ClientTickListener.tickCounter == 0 && hideIfZero)) {
                class_2561 text = class_2561.method_43470(bold + ClientTickListener.tickCounter);
                guiGraphics.method_51439(fontRenderer, text, posX - posOffset, posY + 10, 0xFF000000 | color, true);
            }
        }
        // Every path between the shift above and this line must reach here, or posY stays 10 lower
        // on later frames; the early returns all sit before the shift for that reason.
        if (!globalVisibility) {
            posY += 10;
        }
    }

    /**
     * Method to evaluate a number or a string and generate a relative
     * or absolute coordinate
     *
     * @param input a string e.g. ~5 | 5 | ~
     * @param currentPosition the absolute position of the player
     * @return the resulting absolute coordinate
     */
    @Unique
    private double parseCoordinate(String input, double currentPosition) {
        // A null input throws NullPointerException here. An empty string falls through to the
        // absolute branch and throws IllegalArgumentException.
        if (input.startsWith("~")) {
            if (input.length() == 1) { // "~" without a number
                return currentPosition;
            } else { // "~-123" or "~456"
                try {
                    // With currentPosition 10, "~5" gives 15 and "~-3" gives 7.
                    double offset = Double.parseDouble(input.substring(1));
                    return currentPosition + offset;
                } catch (NumberFormatException e) {
                    // The NumberFormatException is not kept as the cause; only the input text
                    // reaches the message.
                    throw new IllegalArgumentException("Invalid relative coordinate: " + input);
                }
            }
        } else { // Absolutvalue like "-456"
            try {
                return Double.parseDouble(input);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid absolute coordinate: " + input);
            }
        }
    }


    @Unique
    private boolean isValidHexCode(String hexCode) {
        // Exactly six characters with no "#" or "0x" prefix, so "#FFFFFF" is rejected. Null
        // returns false instead of throwing.
        if (hexCode == null || hexCode.length() != 6) {
            return false;
        }

        for (char c : hexCode.toCharArray()) {
            // Accepts upper and lower case, so "ff00AA" passes.
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) {
                return false;
            }
        }
        return true;
    }
}
