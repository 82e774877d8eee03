/*
 * Adds two tick counters and a set of "+"-prefixed client commands to class_329, all built around
 * a split timer whose run data lives in ClientTickListener's static fields. On each call of
 * renderCounters, this mixin's option and box fields are copied into ClientTickListener, and the
 * split map, PB split list and PB time are read back; then the global and main counters are drawn
 * with the stored position, alignment, colour and weight. The commands edit those same local
 * fields and the listener's lists (splitMap, pbSplitList, listTupelMap, attemptHistory,
 * runLengthList, hiddenSplits), saving options through CounterConfig and split sets through
 * SavedSplitsConfig. Both config fields are filled from MainMod on the first renderCounters call,
 * so commands that write to them expect that call or /+reloadconfig to have run first. A local box
 * or option change reaches ClientTickListener on the next renderCounters call, while list edits
 * act on the listener's objects at once.
 */
package net.cyvanor.standbyspeedrunmod.mixin;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.lang.reflect.Type;
import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2374;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9779;
import net.cyvanor.standbyspeedrunmod.CoordinateArgumentType;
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
    public abstract void method_34002(class_2561 subtitle);

    /**
     * Shadowed final class_310 of the target. renderCounters and the position-based commands reach
     * field_1724 through it (its position from method_73189, the two facing values, field_3944 for
     * /+jnrkit and /+pastesplits), and the title clearing goes through its field_1705.
     */
    @Shadow
    @Final
    private class_310 field_2035;

    /**
     * Null until the first renderCounters call, which takes MainMod.config; /+reloadconfig
     * replaces it with CounterConfig.load(). Commands that change one of its fields call save()
     * right after, so the stored config follows each such change.
     */
    @Unique
    private CounterConfig config;
    /**
     * Taken from MainMod.savedSplitsConfig on the first renderCounters call; /+loadsplits replaces
     * it with a fresh SavedSplitsConfig.load() before it reads a namespace.
     */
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
        // Writes under the fixed namespace "lastsplits", so each call replaces the previous
        // automatic save there, and /+loadsplits lastsplits reads it back through the same keys
        // that /+savesplits writes.
        String namespace = "lastsplits";

        // Key-to-value map handed to savedSplitsConfig; the ClientTickListener lists go in by
        // reference, while the split keys and values are copied into fresh lists below.
        Map<String, Object> splits = new HashMap<>();

        // ClientTickListener holds the split data that runs update, so the local reference is
        // refreshed before it is read; otherwise a save made between renderCounters calls could
        // miss a map the listener has just replaced.
        splitMap = ClientTickListener.splitMap;

        // The split map is stored as two parallel lists because the loader rebuilds it by index.
        // Keys and values taken from the same unmodified HashMap iterate in matching order, so
        // splitKeys[i] belongs with splitValues[i]; splits 1 and 2 give splitKeys [1, 2] and two
        // seven-element arrays in splitValues.
        List<Integer> splitKeys = new ArrayList<>(splitMap.keySet());
        List<Double[]> splitValues = new ArrayList<>(splitMap.values());

        splits.put("splitKeys", splitKeys);
        splits.put("splitValues", splitValues);

        // Save Personal Best Splits
        pbSplitList = ClientTickListener.pbSplitList;
        // Entry i of pbSplitList is the PB run's time at split i+1, with -1 where none was
        // recorded; globTimerPb, stored next, is -1 when there is no PB finish.
        splits.put("pbSplitList", pbSplitList);

        // Save PB Time
        globTimerPb = ClientTickListener.globTimerPb;
        splits.put("globTimerPb", globTimerPb);

        // Save endPos and related fields
        splits.put("endPos", endPos);
        // The end-box values come from this mixin's own fields, not from ClientTickListener:
        // renderCounters pushes them to the listener, so the local copies are the source. A null
        // endBoxMiddlePos means no end box, and /+loadsplits restores it as null.
        splits.put("endPosDistant", endPosDistant);
        splits.put("endBoxMiddlePos", endBoxMiddlePos);
        splits.put("endBoxLengthX", endBoxLengthX);
        splits.put("endBoxLengthY", endBoxLengthY);
        splits.put("endBoxLengthZ", endBoxLengthZ);

        // Save startPos and related fields
        startPos = ClientTickListener.startPos;
        // startPos and startPosDistant are read from the listener, which /+startpos and
        // /+loadsplits update together with the local copies; the remaining start-box values below
        // come from the local fields.
        splits.put("startPos", startPos);
        startPosDistant = ClientTickListener.startPosDistant;
        splits.put("startPosDistant", startPosDistant);
        splits.put("allowRunAfterStart", allowRunAfterStart);
        splits.put("startBoxMiddlePos", startBoxMiddlePos);
        splits.put("startBoxLengthX", startBoxLengthX);
        splits.put("startBoxLengthY", startBoxLengthY);
        splits.put("startBoxLengthZ", startBoxLengthZ);

        // The attempt history and its per-split histograms are saved with the boxes, so a later
        // load restores the statistics too; tickSaveDistancePb is read back with a 9999 fallback
        // when the key is absent.
        splits.put("hiddenSplits", ClientTickListener.hiddenSplits);
        splits.put("listTupelMap", ClientTickListener.listTupelMap);
        splits.put("attemptHistory", ClientTickListener.attemptHistory);
        splits.put("runLengthList", ClientTickListener.runLengthList);
        splits.put("tickSaveDistancePb", ClientTickListener.tickSaveDistancePb);

        // How the map is written, and in what format, is left to SavedSplitsConfig.
        savedSplitsConfig.saveSplits(namespace, splits);
    }

    /**
     * Load the Config into the local variables
     *
     * @param configs the config variable
     */
    @Unique
    private void loadConfig(CounterConfig configs) {
        // Copies the stored values over the current fields. It runs on the first renderCounters
        // call and on /+reloadconfig, so a hand-edited config takes effect only through one of
        // those two paths.
        posX = configs.posX;
        posY = configs.posY;
        alignment = configs.alignment;
        alignmentNew = configs.alignmentNew;
        // "empty" marks a config without the newer alignment setting; it is then derived from the
        // older boolean, true giving "right" and false giving "left". The derived value stays in
        // the field and is written into the config the next time /+counterpos saves.
        if (Objects.equals(alignmentNew, "empty")) {
            if (alignment) {
                alignmentNew = "right";
            } else {
                alignmentNew = "left";
            }
        }
        // Visibility, weight, zero-hiding and left-click restart are plain copies; renderCounters
        // reads them on its next call, and leftClickRestart is forwarded to the listener there.
        globalVisibility = configs.globalVisibility;
        mainVisibility = configs.mainVisibility;
        isCounterBold = configs.isCounterBold;
        hideIfZero = configs.hideIfZero;
        leftClickRestart = configs.leftClickRestart;
        // A colour that is not six hex digits keeps the one before, as /+color refuses it too.
        if (isValidHexCode(configs.hexColor)) {
            hexColor = configs.hexColor;
        }
        toggleSplitMode = configs.toggleSplitMode;
        toggleTitle = configs.toggleTitle;
        // renderCounters reads the title flag from ClientTickListener rather than from this field,
        // so it is copied there at once; toggleSubtitle is read from the local field.
        ClientTickListener.toggleTitle = toggleTitle;
        toggleSubtitle = configs.toggleSubtitle;
        // These settings live on MainClientMod and ClientTickListener instead of in this mixin, so
        // they are written straight to those static fields.
        MainClientMod.toggleBlacklist = configs.toggleBlacklist;
        MainClientMod.blacklist = configs.blacklist;
        ClientTickListener.countUpWhileFalling = configs.countUpWhileFalling;
        ClientTickListener.toggleTimeFormat = configs.toggleTimeFormat;
        ClientTickListener.jumpscareChance = configs.jumpscareChance;
        // A stored jumpscareChance of -1 is rewritten to 0 in the config, which is saved right
        // away.
        if (ClientTickListener.jumpscareChance == -1) {
            configs.jumpscareChance = 0;
            configs.save();
        }
        // An empty blacklist is seeded with two placeholder strings and saved, so the config holds
        // entries to overwrite; MainClientMod and the config keep the same list object.
        if (MainClientMod.blacklist.isEmpty()) {
            MainClientMod.blacklist.add("REPLACE_BLACKLISTED_WORDS_HERE");
            MainClientMod.blacklist.add("REPLACE_BLACKLISTED_WORDS_HERE");
            configs.blacklist = MainClientMod.blacklist;
            configs.save();
        }
    }


    /**
     * Looks up the "minecraft" mod container through FabricLoader and returns its friendly version
     * text; /+jnrkit tests the result with contains("1.20") and contains("1.21"). Optional.get()
     * throws NoSuchElementException if no such container is registered.
     */
    public String getMCVersion() {
        return FabricLoader.getInstance().getModContainer("minecraft").get().getMetadata().getVersion().getFriendlyString();
    }


    // Variables to track Tick Count and the last game time
    @Unique
    private static int tickCounter = 0;
    @Unique
    private static int globTimer = 0;
    /**
     * Local mirror of ClientTickListener.globTimerPb, the best finish time in ticks; -1 means no
     * PB. Commands that change it also write the listener's field, and renderCounters copies the
     * listener's value back on each call.
     */
    @Unique
    private static int globTimerPb = -1;
    @Unique
    private long lastGameTime = 0;

    /**
     * Start point of the run; /+startpos and /+loadsplits set it together with
     * ClientTickListener.startPos, and /+removestart and the no-argument /+removesplits clear
     * both.
     */
    @Unique
    private class_2374 startPos = null;
    /**
     * Single end point; the /+endbox forms set it to null, /+loadsplits restores it from a save,
     * and renderCounters forwards it to ClientTickListener.endPos.
     */
    @Unique
    private class_2374 endPos = null;


    //config
    @Unique
    private int posX = 8;
    /**
     * posX and posY place the counters: the global counter is drawn at (posX, posY) and the main
     * counter 10 units lower. /+counterpos sets both and saves them; while the global counter is
     * hidden, posY is shifted for the duration of one renderCounters call.
     */
    @Unique
    private int posY = 8;
    /**
     * Older alignment flag, read only by loadConfig to fill alignmentNew when that holds "empty".
     */
    @Unique
    private boolean alignment = false;
    /**
     * One of "left", "right" or "center". renderCounters shifts the counters left for "right" and
     * "center"; any other value draws them with no shift, which is what "left" gives.
     */
    @Unique
    private String alignmentNew = "left";

    // other
    @Unique
    private boolean inJump = false;
    @Unique
    private boolean restart = false;
    /**
     * mainVisibility and globalVisibility switch the two counter lines on and off; /+visibility
     * sets them from 0/1 arguments and saves them.
     */
    @Unique
    private boolean mainVisibility = true;
    /**
     * When false, renderCounters skips the global line and moves the main counter up into its
     * place for that call.
     */
    @Unique
    private boolean globalVisibility = true;
    /**
     * When true, the main counter is skipped while ClientTickListener.tickCounter is 0; the global
     * counter is not affected by it.
     */
    @Unique
    private boolean hideIfZero = true;
    /**
     * Set by /+startpos (allowRun 1 gives true) and by /+loadsplits, forwarded to
     * ClientTickListener on each renderCounters call and saved with the splits.
     */
    @Unique
    private boolean allowRunAfterStart = false;

    /**
     * Radius for the start position. /+startpos replaces an entered 0 with this same 0.000001, so
     * after that command the stored radius is not exactly zero.
     */
    @Unique
    private double startPosDistant = 0.000001;
    /**
     * Radius for the single end point; restored by /+loadsplits, saved with the splits and
     * forwarded to ClientTickListener.endPosDistant by renderCounters.
     */
    @Unique
    private double endPosDistant = 1;

    @Unique
    private boolean wasLeftClicking = false;
    @Unique
    private class_2374 lastPlayerPos = null;

    /**
     * Toggled by /+leftclickrestart and saved; reaches ClientTickListener.leftClickRestart through
     * the copy at the top of renderCounters.
     */
    @Unique
    private boolean leftClickRestart = true;

    // finish detection
    @Unique
    private double endBoxLengthX = 0;
    /**
     * endBoxLengthX, endBoxLengthY and endBoxLengthZ are the end box's edge lengths, taken from
     * /+endbox (1, 0 and 1 when no lengths are given), restored by /+loadsplits and forwarded to
     * ClientTickListener by renderCounters.
     */
    @Unique
    private double endBoxLengthY = 0;
    @Unique
    private double endBoxLengthZ = 0;

    /**
     * Alignment word from /+endbox: "center" snaps X and Z to the block middle, "on" rounds them
     * to the nearest half, "off" keeps the exact point; other words are refused.
     */
    @Unique
    private String endBoxAlignment = "center";

    /**
     * Point the alignment-only and bare /+endbox forms start from, taken from
     * field_1724.method_73189(); cleared by /+removeend and the no-argument /+removesplits.
     */
    @Unique
    private class_2374 endBoxPlayerPos = null;
    /**
     * Middle of the end box. Non-null means an end box exists, and then listTupelMap carries one
     * trailing entry for finish times behind the split entries; /+endbox appends that entry only
     * while this is still null, and /+removeend drops it again.
     */
    @Unique
    private class_243 endBoxMiddlePos = null;

    // start pos detection
    @Unique
    private double startBoxLengthX = 0;

    /**
     * Start box lengths on X, Y and Z, set by /+startbox (1, 0 and 1 in its bare form), restored
     * by /+loadsplits and copied to ClientTickListener by renderCounters.
     */
    @Unique
    private double startBoxLengthY = 0;

    @Unique
    private double startBoxLengthZ = 0;
    /**
     * Alignment word of the last /+startbox, with the same three accepted values as the end box.
     */
    @Unique
    private String startBoxAlignment = "center";
    /**
     * Point the alignment-only and bare /+startbox forms start from; cleared by /+removestart, the
     * no-argument /+removesplits and a refused alignment.
     */
    @Unique
    private class_2374 startBoxPlayerPos = null;
    /**
     * Middle of the start box; null means none. renderCounters forwards it to
     * ClientTickListener.startBoxMiddlePos, so a change made by a command reaches the listener on
     * the next renderCounters call.
     */
    @Unique
    private class_243 startBoxMiddlePos = null;

    /**
     * Split number, counted from 1, mapped to a seven-element array: lengthX, lengthY, lengthZ,
     * middle X, middle Y, middle Z, and at index 6 that split's best time or -1. Normally the same
     * object as ClientTickListener.splitMap, since each side takes the other's reference; commands
     * that renumber splits build a new map and store it on both sides.
     */
    @Unique
    private Map<Integer, Double[]> splitMap = new HashMap<>();
    /**
     * Time of split i+1 in the PB run at index i, -1 for none; after renderCounters has run it is
     * the same object as ClientTickListener.pbSplitList.
     */
    @Unique
    private List<Integer> pbSplitList = new ArrayList<>();
    @Unique
    private List<Integer> currentRunSplitList = new ArrayList<>();
    @Unique
    private int currentSplit = 1;
    /**
     * Reset to 1 by /+removesplits and advanced by the bare /+setsplit.
     */
    @Unique
    private int currentSetSplit = 1;

    @Unique
    private int changeTitle = -1;

    /**
     * facingY and facingX hold the values /+facing set reads from field_1724.method_36454() and
     * method_36455(); renderCounters copies them to ClientTickListener on each call.
     */
    @Unique
    private float facingY = 0;
    @Unique
    private float facingX = 0;

    @Unique
    private int changeFacing = -1;
    /**
     * Whether /+facing has stored a facing; each /+facing call writes it to
     * ClientTickListener.facingExists, including the call that prints a usage error.
     */
    @Unique
    private boolean facingExists = false;

    /**
     * Raised by the split-setting commands and /+loadsplits and copied straight to
     * ClientTickListener.setNewSplit; no code in this class sets it back to false.
     */
    @Unique
    private boolean setNewSplit = false;
    /**
     * Raised by /+endbox and copied to ClientTickListener.setNewEnd; this class does not clear it.
     */
    @Unique
    private boolean setNewEnd = false;

    @Unique
    private boolean hiddenChat = false;

    @Unique
    private int waitTick = 0;
    /**
     * Six hex digits without a leading #, parsed base 16 on each renderCounters call; loadConfig
     * and /+color accept a new value only if it passes isValidHexCode.
     */
    @Unique
    private String hexColor = "FFFFFF";
    /**
     * Bold adds the "§l" prefix to both counter texts and raises the per-digit width estimate in
     * renderCounters from 6 to 7.
     */
    @Unique
    private boolean isCounterBold = false;

    /**
     * Flipped by /+togglesplitmode and saved; ClientTickListener reads its own copy, pushed by
     * renderCounters.
     */
    @Unique
    private boolean toggleSplitMode = false;
    /**
     * toggleTitle and toggleSubtitle are set together by /+titlemode: "show" clears both, "hide"
     * sets both, "subtitle" sets only toggleTitle.
     */
    @Unique
    private boolean toggleTitle = false;
    /**
     * Read locally by renderCounters: with title hiding active it also passes empty text to
     * method_34002.
     */
    @Unique
    private boolean toggleSubtitle = false;

    @Unique
    private Map<String, List<Integer>> loadedPbSplitMap = new HashMap<>();
    @Unique
    private Map<String, Map<Integer, Double[]>> loadedSplitMapMap = new HashMap<>();


    /**
     * Runs at the start of each class_329.method_1753 call. The syncing with ClientTickListener
     * happens before both early returns, so the listener keeps receiving settings even while the
     * counters are not drawn.
     */
    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
    private void renderCounters(final class_332 guiGraphics, final class_9779 deltaTracker, final CallbackInfo ci) {
        // At runtime this mixin object is the class_329 instance, so the cast through Object
        // reaches its own members such as method_1756, which supplies the font object passed to
        // the draw calls.
        class_329 gui = ((class_329) (Object) this);
        class_327 fontRenderer = gui.method_1756();

        // The config is taken from MainMod on the first call and applied once; later calls skip
        // loadConfig until /+reloadconfig reloads it.
        if (config == null) {
            config = MainMod.config;
            loadConfig(config);
        }
        // Set here too, so saveSplits and the split commands find a SavedSplitsConfig after the
        // first renderCounters call.
        if (savedSplitsConfig == null) {
            savedSplitsConfig = MainMod.savedSplitsConfig;
        }

        assert field_2035.field_1724 != null;
        field_2035.field_1724.method_24828();

        // sync the local settings into the tick listener
        ClientTickListener.allowRunAfterStart = allowRunAfterStart;
        // Pushed on each call, so a command that changes only a local field, such as /+startbox or
        // /+facing, takes effect in ClientTickListener on the next renderCounters call, not at
        // once.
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

        // The split data flows the other way: ClientTickListener owns it during runs, so the local
        // fields take the listener's current objects and value. For the two collections both sides
        // then share one object until a command assigns a new one.
        splitMap = ClientTickListener.splitMap;
        pbSplitList = ClientTickListener.pbSplitList;
        globTimerPb = ClientTickListener.globTimerPb;

        assert field_2035.field_1687 != null;
        assert field_2035.method_1560() != null;

        // While ClientTickListener has a pending title change (changeTitle other than -1) and
        // title hiding is on, empty text is passed to field_1705.method_34004 on each call, and to
        // method_34002 too when toggleSubtitle is set.
        if (ClientTickListener.changeTitle != -1 && ClientTickListener.toggleTitle) {
            field_2035.field_1705.method_34004(class_2561.method_43470(""));
            if (toggleSubtitle) {
                field_2035.field_1705.method_34002(class_2561.method_43470(""));
            }
        }

        // Horizontal shifts for the main and the global counter; they stay 0 for left alignment.
        int posOffset = 0;
        int globPosOffset = 0;
        // Estimated width of one digit, 6 units or 7 when bold, used to shift right- and
        // centre-aligned counters by their digit count.
        double digitLength = 6;
        if (isCounterBold) {
            digitLength = 7;
        }


        // Right alignment shifts the text left by one digit width per extra digit: a tickCounter
        // of 1234 (four digits, not bold) gives 6*4-6 = 18. Centre uses half of that, 3*4-3 = 9.
        // The global counter gets its own shift from globTickCounter's digit count.
        if (Objects.equals(alignmentNew, "right")) {
            posOffset = (int) (digitLength * String.valueOf(ClientTickListener.tickCounter).length() - digitLength);
            globPosOffset = (int) (digitLength * String.valueOf(ClientTickListener.globTickCounter).length() - digitLength);
        } else if (Objects.equals(alignmentNew, "center")) {
            posOffset = (int) (((digitLength / 2) * String.valueOf(ClientTickListener.tickCounter).length()) - (digitLength / 2));
            globPosOffset = (int) (((digitLength / 2) * String.valueOf(ClientTickListener.globTickCounter).length()) - (digitLength / 2));
        }


        // hide the counter while the debug screen is open
        if (field_2035.method_53526().method_53536()) {
            // Returning here skips only the drawing; the values pushed to ClientTickListener above
            // are already in place.
            return;
        }

        // hexColor holds six hex digits, as loadConfig and /+color only take such a value. For
        // example, "FFFFFF" parses to 16777215.
        int color = Integer.parseInt(hexColor, 16);

        // Once ClientTickListener.notChangedOrAfk passes 300, nothing is drawn; the value is kept
        // by the listener.
        if (ClientTickListener.notChangedOrAfk > 300) {
            return;
        }
        // isCounterBold

        String bold = "";
        // "§l" is the bold formatting code, placed in front of both counter texts.
        if (isCounterBold) {
            bold = "§l";
        }

        // With the global counter hidden, posY is lowered by 10 for this call so the main counter,
        // drawn at posY + 10, lands on the global counter's line. Example: posY 8 becomes -2, the
        // main counter is drawn at 8, and the restore below brings posY back to 8. No return lies
        // between the two steps, so the field ends the call unchanged.
        if (!globalVisibility) {
            // move the main counter into the global counter's line, restored below
            posY -= 10;
        } else {
            class_2561 globalCounterText = class_2561.method_43470(bold + ClientTickListener.globTickCounter);
            // ORing in 0xFF000000 fills the top byte of the colour int, so FFFFFF becomes
            // 0xFFFFFFFF; the x position is pulled left by globPosOffset for right or centre
            // alignment.
            guiGraphics.method_51439(fontRenderer, globalCounterText, posX - globPosOffset, posY, 0xFF000000 | color, true);
        }

        if (mainVisibility) {
            // The main counter is skipped only when it reads 0 and hideIfZero is set; other values
            // are drawn 10 units below the global line, shifted left by posOffset.
            if (!(ClientTickListener.tickCounter == 0 && hideIfZero)) {
                class_2561 counterText = class_2561.method_43470(bold + ClientTickListener.tickCounter);
                guiGraphics.method_51439(fontRenderer, counterText, posX - posOffset, posY + 10, 0xFF000000 | color, true);
            }
        }
        // Undoes the shift made above, so the field holds the configured value again before the
        // next call and before /+counterpos saves it.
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
        // A leading ~ makes the value relative to currentPosition: "~" gives currentPosition
        // itself and "~-3.5" with currentPosition 10 gives 6.5. Anything else is parsed as an
        // absolute number, so "12" gives 12.0.
        if (input.startsWith("~")) {
            if (input.length() == 1) { // "~" without a number
                return currentPosition;
            } else { // "~-123" or "~456"
                // Text after the ~ that is not a number, such as "~abc", ends in an
                // IllegalArgumentException naming the input, thrown out of the calling command
                // handler.
                try {
                    double offset = Double.parseDouble(input.substring(1));
                    return currentPosition + offset;
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid relative coordinate: " + input);
                }
            }
        } else { // Absolutvalue like "-456"
            // Double.parseDouble also accepts a leading sign or exponent, so "+5" gives 5.0 and
            // "1e2" gives 100.0.
            try {
                return Double.parseDouble(input);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid absolute coordinate: " + input);
            }
        }
    }


    /**
     * True only for exactly six characters from 0-9, a-f and A-F; null gives false. "ff00AA"
     * passes, "#FFFFF" and "12345G" fail. Six hex digits top out at FFFFFF = 16777215, which keeps
     * the Integer.parseInt in renderCounters inside int range, and a sign such as '+' or '-',
     * which parseInt would accept, is refused here.
     */
    @Unique
    private boolean isValidHexCode(String hexCode) {
        if (hexCode == null || hexCode.length() != 6) {
            return false;
        }

        for (char c : hexCode.toCharArray()) {
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Registers the client-side commands, each named with the "+" prefix. The handlers return 0
     * when they finish, including after printing an error, and -1 for two refusals: /+removeend
     * without an end box and /+addsplit with a splitNum that is too big. They work on the same
     * fields as renderCounters and on ClientTickListener's statics, so a change to a local box
     * field reaches the listener on the next renderCounters call.
     */
    @Override
    public void standby_speedrun_mod_1_20_4$registerClientCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        assert field_2035.field_1724 != null;
        // Used both in the command names and in the help texts, so changing it renames the
        // commands and updates their usage lines together.
        String prefix = "+";
        // <editor-fold defaultstate="collapsed" desc="help">
        dispatcher.register(
                ClientCommandManager.literal(prefix + "help").then(ClientCommandManager.argument("page", IntegerArgumentType.integer()).executes(context -> {
                    // The page number picks one of four fixed help pages by exact match; any other
                    // integer prints no entries, only the footer, which then shows that number as
                    // "Page [n/4]".
                    int page = IntegerArgumentType.getInteger(context, "page");
                    if (page == 1) {
                        // page1
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        // The help texts are written out by hand rather than taken from the
                        // registered commands, so an added or renamed command needs its line
                        // edited here and in helpMap below.
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "reset" + " §8- §7resets the global counter"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "counterpos" + " §e[x] [y] [alignment (L/R/C)] §8- §7sets counter position and alignment"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "visibility" + " §e[global (0/1)] [normal (0/1)] [hide_if_zero (0/1)] §8- §7sets visibility of each counter"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "leftclickrestart" + " §8- §7toggles restart with left click on Timolia"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "startpos" + " §e[allowRun (0/1)] [radius] §8- §7sets position that automatically resets the counter - allowRun starts the counter if out of region - radius of the region"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "removeend" + " §8- §7removes end position"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "airtime" + " §8- §7returns the total airtime between command usages"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "removestart" + " §8- §7removes start positions"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "endbox" + " §e[lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7advanced version of '/counterendpos' that allows to define a precise box that ends the timers - alignment aligns the playerposition to the center or to the next edge/corner - optional setting to use custom coords instead of player coords"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "startbox" + " §e[lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7defines a precise box that starts the timers on first entry (needs a /" + prefix + "startpos to reset) - alignment aligns the playerposition to the center or to the next edge/corner - optional setting to use custom coords instead of player coords"));
                    } else if (page == 2) {
                        // page2
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        // The usage line for /+setsplit follows the argument order registered
                        // further down: splitNum, three lengths, alignment, then the three
                        // optional coordinates.
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "setsplit" + " §e[splitNum] [lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7defines a box that will be used to split the timer - splitNum defines the sequence number of the split " + " - alignment aligns the playerposition to the center or to the next edge/corner - optional setting to use custom coords instead of player coords"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "addsplit" + " §e[splitNum] [lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7everything same as the /" + prefix + "setsplit command but it does not overwrite existing splits, it inserts it at the specified position and moves every later split one back" + " - optional setting to use custom coords instead of player coords"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "removesplits" + " §e[splitNum]" + " §8- §7removes the split time and position of splitNum - removes every split if empty"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "removesplittimes" + " §e[splitNum]" + " §8- §7removes the split time of splitNum - removes times of all if empty"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "removepbtimes" + " §8- §7removes your pb run split times"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "savesplits" + " §e[namespace]" + " §8- §7saves or overwrites your current splits as namespace"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "loadsplits" + " §e[namespace]" + " §8- §7load splits from namespace"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "togglechat" + " §8- §7toggles the visibility of the chat (custom mode that only shows essential info in chat)"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "toggleplayers" + " §8- §7toggles the visibility of players"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "color" + " §e[hexCode] [bold (0/1)]" + " §8- §7changes color of counter to hexCode (without #) and make it bold or not"));
                    }  else if (page == 3) {

                        // page3
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        // Page 3 gathers the clipboard, facing, title, statistics and list-hiding
                        // commands.
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "copysplits" + " §8- §7copies your splits to your clipboard (without namespace)"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "pastesplits" + " §e[namespace]" + " §8- §7save or overwrites the splits from your clipboard as namespace"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "facing" + " §e[set/clear]" + " §8- §7sets or clears the facing after restarting a timolia map"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "togglesplitmode" + " §8- §7toggles between showing best pace and personal best"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "titlemode" + " §e[show/hide/subtitle]" + " §8- §7hides the starting-title when playing a timolia map"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "splitstats" + " §e[splitNum]" + " §8- §7shows the split stats of splitNum - shows all split stats if empty"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "toggleblacklist" + " §8- §7toggles the visibility of the blacklist (can be edited in the config file)"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "reloadconfig" + " §8- §7reloads the config file"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "hidesplits " + " §e[ListOfSplits (example: 3,4,7)]" + " §8- §7hides the split msg in chat - hides all if -1, shows all if empty"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "togglecountupwhilefalling" + " §8- §7toggles if the counter counts up after dropping from an edge"));

                    } else if (page == 4) {
                        // page4
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        // Page 4 gathers the practice, time-format, file-opening, attempt and
                        // hotbar-slot commands.
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "jnrkit" + " §8- §7gives you a set checkpoint and respawn item"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "pracpos" + " §e[radius]" + " §8- §7sets the practice position to your current position with radius (check splits multiple times without restarting)"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "toggletimeformat" + " §8- §7toggles the time format in the split comparisons from ticks/realtime"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "openconfig" + " §8- §7opens the config file"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "opensplits" + " §8- §7opens the saved_splits file"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "removelastattempt" + " §8- §7removes the last attempt from the data (usefull if you goldsplit unintentionally)"));
                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                        context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "slot" + " §e[set/clear] [<1-9>]" + " §8- §7sets or clears a default hotbar slot to be automatically selected when starting a run. If no hotbar slot number is provided, the currently selected slot is chosen"));

                    }
                    // The footer follows whichever page branch ran, so each page ends with the
                    // current page number out of 4.
                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                    context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "help" + " §e[page]" + " §8- §7Page [" + page + "/" + "4" + "]"));
                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                    return 0;
                }))
                        .then(ClientCommandManager.argument("command", StringArgumentType.word()).executes(context -> {
                            // The word argument is lower-cased with Locale.ROOT so "/+help RESET"
                            // finds "reset" regardless of the system locale.
                            String cmd = StringArgumentType.getString(context, "command").toLowerCase(Locale.ROOT);
                            // The table is rebuilt on each call of this handler; its keys are the
                            // command names without the prefix, in lower case, matching cmd.
                            Map<String, String> helpMap = new HashMap<>();
                            // Entries here can differ slightly from the page texts above, as for
                            // startpos, titlemode and splitstats; each side is edited separately.
                            helpMap.put("reset", "§6/" + prefix + "reset" + " §8- §7resets the global counter");
                            helpMap.put("counterpos", "§6/" + prefix + "counterpos" + " §e[x] [y] [alignment (L/R/C)] §8- §7sets counter position and alignment");
                            helpMap.put("visibility", "§6/" + prefix + "visibility" + " §e[global (0/1)] [normal (0/1)] [hide_if_zero (0/1)] §8- §7sets visibility of each counter");
                            helpMap.put("leftclickrestart", "§6/" + prefix + "leftclickrestart" + " §8- §7toggles restart with left click on Timolia");
                            helpMap.put("startpos", "§6/" + prefix + "startpos" + " §e[allowRun (0/1)] [radius] §8- §7sets position that resets the counter automatically");
                            helpMap.put("removeend", "§6/" + prefix + "removeend" + " §8- §7removes end position");
                            helpMap.put("removestart", "§6/" + prefix + "removestart" + " §8- §7removes start positions");
                            helpMap.put("endbox", "§6/" + prefix + "endbox" + " §e[lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7advanced version of '/counterendpos' that allows to define a precise box that ends the timers - alignment aligns the playerposition to the center or to the next edge/corner - optional setting to use custom coords instead of player coords");
                            helpMap.put("startbox", "§6/" + prefix + "startbox" + " §e[lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7defines a precise box that starts the timers on first entry (needs a /" + prefix + "startpos to reset) - alignment aligns the playerposition to the center or to the next edge/corner - optional setting to use custom coords instead of player coords");
                            helpMap.put("setsplit", "§6/" + prefix + "setsplit" + " §e[splitNum] [lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7defines a box that will be used to split the timer - splitNum defines the sequence number of the split " + " - alignment aligns the playerposition to the center or to the next edge/corner - optional setting to use custom coords instead of player coords");
                            helpMap.put("addsplit", "§6/" + prefix + "addsplit" + " §e[splitNum] [lengthX] [lengthY] [lengthZ] [alignment (center/off/on)] [posX] [posY] [posZ]" + " §8- §7everything same as the /" + prefix + "setsplit command but it does not overwrite existing splits, it inserts it at the specified position and moves every later split one back" + " - optional setting to use custom coords instead of player coords");
                            helpMap.put("removesplits", "§6/" + prefix + "removesplits" + " §e[splitNum]" + " §8- §7removes the split time and position of splitNum - removes every split if empty");
                            helpMap.put("removesplittimes", "§6/" + prefix + "removesplittimes" + " §e[splitNum]" + " §8- §7removes the split time of splitNum - removes times of all if empty");
                            helpMap.put("removepbtimes", "§6/" + prefix + "removepbtimes" + " §8- §7removes your pb run split times");
                            helpMap.put("savesplits", "§6/" + prefix + "savesplits" + " §e[namespace]" + " §8- §7saves or overwrites your current splits as namespace");
                            helpMap.put("loadsplits", "§6/" + prefix + "loadsplits" + " §e[namespace]" + " §8- §7load splits from namespace");
                            helpMap.put("togglechat", "§6/" + prefix + "togglechat" + " §8- §7toggles the visibility of the chat (custom mode that only shows essential info in chat)");
                            helpMap.put("toggleplayers", "§6/" + prefix + "toggleplayers" + " §8- §7toggles the visibility of players");
                            helpMap.put("color", "§6/" + prefix + "color" + " §e[hexCode] [bold (0/1)]" + " §8- §7changes color of counter to hexCode (without #) and make it bold or not");
                            helpMap.put("copysplits", "§6/" + prefix + "copysplits" + " §8- §7copies your splits to your clipboard (without namespace)");
                            helpMap.put("pastesplits", "§6/" + prefix + "pastesplits" + " §e[namespace]" + " §8- §7save or overwrites the splits from your clipboard as namespace");
                            helpMap.put("facing", "§6/" + prefix + "facing" + " §e[set/clear]" + " §8- §7sets or clears the facing after restarting a timolia map");
                            helpMap.put("togglesplitmode", "§6/" + prefix + "togglesplitmode" + " §8- §7toggles between showing best pace and personal best");
                            helpMap.put("titlemode", "§6/" + prefix + "titlemode" + " §e[show/hide/subtitle]" + " §8- §7hides the starting-title when playing a timolia map (useless since new jumpworld update)");
                            helpMap.put("splitstats", "§6/" + prefix + "splitstats" + " §e[splitNum]" + " §8- §7shows the split stats of splitNum - shows all split stats if empty / opens the splitstats website");
                            helpMap.put("toggleblacklist", "§6/" + prefix + "toggleblacklist" + " §8- §7toggles the visibility of the blacklist (can be edited in the config file)");
                            helpMap.put("reloadconfig", "§6/" + prefix + "reloadconfig" + " §8- §7reloads the config file");
                            helpMap.put("hidesplits", "§6/" + prefix + "hidesplits " + " §e[ListOfSplits (example: 3,4,7)]" + " §8- §7hides the split msg in chat - hides all if -1, shows all if empty");
                            // The help entry documents both forms of its argument: a page number
                            // or a command name.
                            helpMap.put("help", "§6/" + prefix + "help" + " §e[page/command]" + " §8- §7Lists all commands (4 Pages) - Shows help for a specific command");
                            helpMap.put("togglecountupwhilefalling", "§6/" + prefix + "togglecountupwhilefalling" + " §8- §7toggles if the counter counts up after dropping from an edge");
                            helpMap.put("airtime", "§6/" + prefix + "airtime" + " §8- §7returns the total airtime between command usages");
                            helpMap.put("jnrkit", "§6/" + prefix + "jnrkit" + " §8- §7gives you a set checkpoint and respawn item");
                            helpMap.put("pracpos", "§6/" + prefix + "pracpos" + " §e[radius]" + " §8- §7sets the practice position to your current position with radius (check splits multiple times without restarting)");
                            helpMap.put("toggletimeformat", "§6/" + prefix + "toggletimeformat" + " §8- §7toggles the time format in the split comparisons from ticks/realtime");
                            helpMap.put("openconfig", "§6/" + prefix + "openconfig" + " §8- §7opens the config file");
                            helpMap.put("opensplits", "§6/" + prefix + "opensplits" + " §8- §7opens the saved_splits file");
                            helpMap.put("removelastattempt", "§6/" + prefix + "removelastattempt" + " §8- §7removes the last attempt from the data (usefull if you goldsplit unintentionally)");
                            helpMap.put("slot", "§6/" + prefix + "slot" + " §e[set/clear] [<1-9>]" + " §8- §7sets or clears a default hotbar slot to be automatically selected when starting a run. If no hotbar slot number is provided, the currently selected slot is chosen");

                            // A blank line is sent before and after the answer to set it apart in
                            // the chat history.
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            // A name not in the table prints the unknown-command line followed by
                            // the usage line of /+help.
                            if (helpMap.containsKey(cmd)) {
                                context.getSource().sendFeedback(class_2561.method_43470(helpMap.get(cmd)));
                            } else {
                                context.getSource().sendFeedback(class_2561.method_43470("§cUnknown command: " + cmd));
                                context.getSource().sendFeedback(class_2561.method_43470("§7Use §6/" + prefix + "help" + " §e[page/command]" + " §8- §7Lists all commands (4 Pages) - Shows help for a specific command"));
                            }
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            return 0;
                        }))
                        .executes(context -> {
            // /+help with no argument prints only its own usage line.
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            context.getSource().sendFeedback(class_2561.method_43470("§6/" + prefix + "help" + " §e[page/command]" + " §8- §7Lists all commands (4 Pages) - Shows help for a specific command"));
            return 0;
        }));
        // </editor-fold>

        // +airtime
        dispatcher.register(ClientCommandManager.literal(prefix + "airtime").executes(context -> {
            // Reports ClientTickListener.airTimeCounter and then sets it to 0, so each call shows
            // the airtime gathered since the previous call.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Airtime: " + ClientTickListener.airTimeCounter));
            // reset the counter
            ClientTickListener.airTimeCounter = 0;
            return 0;
        }));

        // +titlemode
        dispatcher.register(ClientCommandManager
                .literal(prefix + "titlemode")
                .then(
                        ClientCommandManager
                                .argument("show/hide/subtitle", StringArgumentType.string())
                                .executes(context -> {
                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                    // Exact, case-sensitive matches: "show" clears both title
                                    // flags, "hide" sets both, "subtitle" sets only toggleTitle.
                                    // The listener's toggleTitle is updated at once because
                                    // renderCounters reads that copy, and both flags are saved.
                                    if (Objects.equals(StringArgumentType.getString(context, "show/hide/subtitle"), "show")) {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7Title-mode set to: show"));
                                        toggleTitle = false;
                                        ClientTickListener.toggleTitle = toggleTitle;
                                        toggleSubtitle = false;
                                        config.toggleTitle = toggleTitle;
                                        config.toggleSubtitle = toggleSubtitle;
                                        config.save();
                                    } else if (Objects.equals(StringArgumentType.getString(context, "show/hide/subtitle"), "hide")) {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7Title-mode set to: hide"));
                                        toggleTitle = true;
                                        ClientTickListener.toggleTitle = toggleTitle;
                                        toggleSubtitle = true;
                                        config.toggleTitle = toggleTitle;
                                        config.toggleSubtitle = toggleSubtitle;
                                        config.save();
                                    } else if (Objects.equals(StringArgumentType.getString(context, "show/hide/subtitle"), "subtitle")) {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7Title-mode set to: subtitle"));
                                        toggleTitle = true;
                                        ClientTickListener.toggleTitle = toggleTitle;
                                        toggleSubtitle = false;
                                        config.toggleTitle = toggleTitle;
                                        config.toggleSubtitle = toggleSubtitle;
                                        config.save();
                                    } else {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §cwrong command usage: /" + prefix + "titlemode [show/hide/subtitle]"));
                                    }
                                    return 0;
                                })
                                .suggests((ctx, builder) -> {
                                    // Only "hide" is offered as a completion; other words are
                                    // still accepted and fall into the usage branch unless they
                                    // match exactly.
                                    builder.suggest("hide");
                                    return builder.buildFuture();
                                })
                )
        );

        // +togglesplitmode
        dispatcher.register(ClientCommandManager.literal(prefix + "togglesplitmode").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            // The message prints the negated value before the flip, so it names the new state;
            // ClientTickListener gets the change on the next renderCounters call.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Toggled SplitMode to: " + !toggleSplitMode));
            toggleSplitMode = !toggleSplitMode;
            config.toggleSplitMode = toggleSplitMode;
            config.save();
            return 0;
        }));

        // +toggletimeformat
        dispatcher.register(ClientCommandManager.literal(prefix + "toggletimeformat").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            // Here the listener's own field is flipped directly, and the config copy is then set
            // from it and saved.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Toggled Time Format to: " + !ClientTickListener.toggleTimeFormat));
            ClientTickListener.toggleTimeFormat = !ClientTickListener.toggleTimeFormat;
            config.toggleTimeFormat = ClientTickListener.toggleTimeFormat;
            config.save();
            return 0;
        }));

        // +togglecountupwhilefalling
        dispatcher.register(ClientCommandManager.literal(prefix + "togglecountupwhilefalling").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            // Same pattern as the time-format toggle: the listener's flag is flipped and saved to
            // the config.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Toggled countUpWhileFalling to: " + !ClientTickListener.countUpWhileFalling));
            ClientTickListener.countUpWhileFalling = !ClientTickListener.countUpWhileFalling;
            config.countUpWhileFalling = ClientTickListener.countUpWhileFalling;
            config.save();
            return 0;
        }));

        // +togglechat
        dispatcher.register(ClientCommandManager.literal(prefix + "togglechat").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            // Chat visibility is flipped on MainClientMod without a config write, unlike the
            // blacklist toggle below.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Toggled Chat Visibility to: " + !MainClientMod.chatVisibility));
            MainClientMod.chatVisibility = !MainClientMod.chatVisibility;
            return 0;
        }));

        // +toggleplayers
        dispatcher.register(ClientCommandManager.literal(prefix + "toggleplayers").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            // Player visibility lives on MainMod and is not written to the config here.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Toggled Player Visibility to: " + !MainMod.togglePlayers));
            MainMod.togglePlayers = !MainMod.togglePlayers;
            return 0;
        }));

        // +toggleblacklist
        dispatcher.register(ClientCommandManager.literal(prefix + "toggleblacklist").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            // Flipped on MainClientMod and saved, so loadConfig brings the setting back on the
            // next reload.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Toggled Blacklist to: " + !MainClientMod.toggleBlacklist));
            MainClientMod.toggleBlacklist = !MainClientMod.toggleBlacklist;
            config.toggleBlacklist = MainClientMod.toggleBlacklist;
            config.save();
            return 0;
        }));

        // +removelastattempt
        dispatcher.register(ClientCommandManager.literal(prefix + "removelastattempt").executes(context -> {
            // Removes the newest attempt from the history: its times are taken out of the
            // histograms, and the per-split best times, the PB time and the PB split list are then
            // recomputed from the attempts that remain.
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7removing last attempt..."));
            // With no attempts, lastIndex is -1 and the command stops after a message.
            int lastIndex = ClientTickListener.attemptHistory.size() - 1;
            if (lastIndex < 0) {
                context.getSource().sendFeedback(class_2561.method_43470("§8| §7no attempt found"));
                return 0;
            }

            // attempt lesen und tupelMap bereinigen
            List<Integer> lastAttempt = ClientTickListener.attemptHistory.get(lastIndex);
            // An attempt that reached no split has no times to take out of the histograms, so only
            // it and the latest run length are dropped; the best times and PB are not recomputed.
            if (lastAttempt.isEmpty()) {
                ClientTickListener.attemptHistory.remove(lastIndex);
                if (!ClientTickListener.runLengthList.isEmpty()) {
                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7removed a " + ClientTickListener.runLengthList.get(ClientTickListener.runLengthList.size()-1) + " ticks long attempt without any reached splits"));
                    ClientTickListener.runLengthList.remove(ClientTickListener.runLengthList.size()-1);
                }
                return 0;
            }
            // Each recorded time lowers its count in the histogram at the same index: {120=2,
            // 130=1} becomes {120=1, 130=1} for time 120, and for time 130 the key is removed once
            // its count reaches 0. Times absent from the histogram, such as -1 placeholders, are
            // left alone. listTupelMap needs at least as many entries as the attempt has times.
            for (int splitIndex = 0; splitIndex < lastAttempt.size(); splitIndex++) {
                int splitTime = lastAttempt.get(splitIndex);
                // value() of the Pair is the histogram, a map from split time to how many attempts
                // recorded it.
                Map<Integer, Integer> histogram = ClientTickListener.listTupelMap.get(splitIndex).value();
                if (histogram.containsKey(splitTime)) {
                    int newValue = histogram.get(splitTime) - 1;
                    if (newValue <= 0) {
                        histogram.remove(splitTime);
                    } else {
                        histogram.put(splitTime, newValue);
                    }
                }
            }

            // Lists the removed times one per line; the last one is labelled as the end when the
            // attempt holds at least splitMap.size() + 1 entries and that value is positive. With
            // 3 splits, [100, 220, 340, 410] prints split 1 to split 3 and then "end: 410 ticks".
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7removed this attempt:\n" +
                    IntStream.range(0, lastAttempt.size())
                            .mapToObj(index -> {
                                int time = lastAttempt.get(index);
                                boolean isLast = index == lastAttempt.size() - 1;
                                boolean isFinished = lastAttempt.size() >= ClientTickListener.splitMap.size() + 1
                                        && lastAttempt.get(lastAttempt.size() - 1) > 0;
                                if (isLast && isFinished) {
                                    return "end: " + time + " ticks";
                                } else {
                                    return "split " + (index + 1) + ": " + time;
                                }
                            })
                            .collect(Collectors.joining("\n"))
            ));

            // zurueckSetzen
            ClientTickListener.attemptHistory.remove(lastIndex);
            // The latest run length is taken as the one belonging to the removed attempt.
            if (!ClientTickListener.runLengthList.isEmpty()) ClientTickListener.runLengthList.remove(ClientTickListener.runLengthList.size()-1);

            // globalPb bereinigen / pbList neu generieren
            int oldGlobalPb = ClientTickListener.globTimerPb;
            // beste Splitzeiten neu berechnen
            int splitIndex = 0;
            // Rebuilds index 6 of each split array: splitIndex counts up with the map's iteration,
            // and for that index the smallest positive time across the remaining attempts is kept,
            // or -1 if none has one. Attempts [[100, -1], [95, 210]] give 95 for index 0 and 210
            // for index 1; attempts too short for an index are skipped.
            for (var entry : ClientTickListener.splitMap.entrySet()) {
                int bestSplitTime = Integer.MAX_VALUE;
                for (List<Integer> attempt : ClientTickListener.attemptHistory) {
                    if (attempt.size() > splitIndex) {
                        int value = attempt.get(splitIndex);
                        if (value > 0) {
                            bestSplitTime = Math.min(bestSplitTime, value);
                        }
                    }
                }
                Double[] splitData = entry.getValue();
                if (bestSplitTime == Integer.MAX_VALUE) {
                    splitData[6] = -1.0;
                } else {
                    splitData[6] = (double) bestSplitTime;
                }
                splitIndex++;
            }
            // beste Endzeit neu bestimmen
            int bestGlobal = Integer.MAX_VALUE;
            // The PB is the smallest positive finish time, read at index splitCount of attempts
            // long enough to hold one. With 2 splits, [100, 200, 300] and [90, 210, 290] give
            // bestGlobal 290 and that second attempt as bestRun.
            List<Integer> bestRun = null;
            // With an end box, listTupelMap has splitCount + 1 entries, so a finished attempt's
            // finish time sits at index splitCount.
            int splitCount = ClientTickListener.splitMap.size();
            for (List<Integer> attempt : ClientTickListener.attemptHistory) {
                if (attempt.isEmpty() || attempt.size() < splitCount + 1) continue; // no finishing time
                int finishTime = attempt.get(splitCount);
                if (finishTime > 0 && finishTime < bestGlobal) {
                    bestGlobal = finishTime;
                    bestRun = attempt;
                }
            }
            // With no finished attempt left, the PB time becomes -1 and the split list is emptied,
            // and the command returns before the tickSaveDistancePb check below.
            if (bestGlobal == Integer.MAX_VALUE) {
                ClientTickListener.globTimerPb = -1;
                ClientTickListener.pbSplitList.clear();
                return 0;
            }
            ClientTickListener.globTimerPb = bestGlobal;
            ClientTickListener.pbSplitList.clear();
            // pbSplitList is refilled from the best run's split entries in index order, one per
            // split up to splitCount. An entry without a usable time keeps its place as -1.
            for (int i = 0; i < splitCount; i++) {
                // A bestRun of [90, -1, 290] with splitCount 2 refills the list as [90, -1].
                if (bestRun.size() > i) {
                    int value = bestRun.get(i);
                    ClientTickListener.pbSplitList.add(value > 0 ? value : -1);
                }
            }
            // reset the tick save distance when the pb changed
            if (oldGlobalPb != ClientTickListener.globTimerPb) {
                // 9999 is above the 1000 limit /+splitstats checks before showing the distance, so
                // the old distance is no longer shown.
                ClientTickListener.tickSaveDistancePb = 9999;
            }
            return 0;
        }));

        // +openconfig
        dispatcher.register(ClientCommandManager.literal(prefix + "openconfig").executes(context -> {
            // Builds the path of counter_config.json inside the Fabric config directory and sends
            // a line styled with method_30938(true) and a class_2558.class_10607 click event
            // holding the file's absolute path.
            Path configPath = FabricLoader.getInstance().getConfigDir();
            Path file = configPath.resolve("counter_config.json");
            context.getSource().sendFeedback(class_2561.method_43470("Click Here to Open the Config File")
                    .method_27694(style -> style
                            .method_30938(true)
                            .method_10958(new class_2558.class_10607(file.toFile().getAbsolutePath()))
                    )
            );
            return 0;
        }));

        // +opensplits
        dispatcher.register(ClientCommandManager.literal(prefix + "opensplits").executes(context -> {
            // Same as /+openconfig, pointing at saved_splits.json in the Fabric config directory.
            Path configPath = FabricLoader.getInstance().getConfigDir();
            Path file = configPath.resolve("saved_splits.json");
            context.getSource().sendFeedback(class_2561.method_43470("Click Here to Open the Saved Splits File")
                    .method_27694(style -> style
                            .method_30938(true)
                            .method_10958(new class_2558.class_10607(file.toFile().getAbsolutePath()))
                    )
            );
            return 0;
        }));

        // +reloadconfig
        dispatcher.register(ClientCommandManager.literal(prefix + "reloadconfig").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Reloaded Configs!"));
            // Reloads the config from storage and applies it through loadConfig; fields loadConfig
            // does not touch, such as the split and box data, keep their values.
            config = CounterConfig.load();
            loadConfig(config);
            return 0;
        }));

        // +color
        dispatcher.register(ClientCommandManager
                .literal(prefix + "color")
                .then(
                        ClientCommandManager
                                .argument("hexCode", StringArgumentType.string())
                                .then(
                                        ClientCommandManager
                                                .argument("bold", IntegerArgumentType.integer())
                                                .executes(context -> {
                                                    // Two-argument form: the colour is saved first, then
                                                    // bold is set from the integer, where 1 means bold
                                                    // and any other number means not bold, and saved in
                                                    // a second write. A refused hex code changes neither
                                                    // setting.
                                                    String hexCode = StringArgumentType.getString(context, "hexCode");
                                                    if (isValidHexCode(hexCode)) {
                                                        // Farbe speichern
                                                        hexColor = hexCode;
                                                        config.hexColor = hexColor;
                                                        config.save();

                                                        // bold speichern
                                                        isCounterBold = IntegerArgumentType.getInteger(context, "bold") == 1;
                                                        // The confirmation echoes the hex code as typed, so
                                                        // lower-case digits are shown in lower case.
                                                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7counter color set to: #" + StringArgumentType.getString(context, "hexCode")));
                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7counter is bold: " + isCounterBold));
                                                        config.isCounterBold = isCounterBold;
                                                        config.save();
                                                        return 0;
                                                    } else {
                                                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7Invalid hex code!"));
                                                        return 0;
                                                    }
                                                })
                                )
                                .executes(context -> {
                                    // One-argument form: only the colour changes and the bold
                                    // setting stays as it was. A leading # fails isValidHexCode,
                                    // matching the help text's "without #".
                                    String hexCode = StringArgumentType.getString(context, "hexCode");
                                    if (isValidHexCode(hexCode)) {
                                        hexColor = hexCode;
                                        config.hexColor = hexColor;
                                        config.save();
                                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7label color set to: #" + StringArgumentType.getString(context, "hexCode")));
                                        return 0;
                                    } else {
                                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7Invalid hex code!"));
                                        return 0;
                                    }
                                })
                                .suggests((ctx, builder) -> {
                                    // Suggests the colour the field starts with as the completion
                                    // for hexCode.
                                    builder.suggest("FFFFFF");
                                    return builder.buildFuture();
                                })
                )
        );

        // +reset
        dispatcher.register(ClientCommandManager.literal(prefix + "reset").executes(context -> {
            // Setze den Counter zurueck
            ClientTickListener.globTickCounter = 0;
            // Along with setting the global counter to 0, the listener's justReseted flag is
            // raised and finished is cleared; the main tickCounter is not touched here.
            ClientTickListener.justReseted = true;
            ClientTickListener.finished = false;
            return 0;
        }));
        // +removeend
        dispatcher.register(ClientCommandManager.literal(prefix + "removeend").executes(context -> {
            // falls keine endRegion existiert..
            if (endBoxMiddlePos == null) {
                // Without an end box the command says so and returns -1, leaving the lists
                // untouched.
                context.getSource().sendFeedback(class_2561.method_43470("§8| §7no endPos to remove"));
                return -1;
            }

            context.getSource().sendFeedback(class_2561.method_43470(" "));
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7endPos removed"));
            // endPos, endBoxPlayerPos and endBoxMiddlePos are cleared; the null middle reaches
            // ClientTickListener on the next renderCounters call.
            endPos = null;

            endBoxPlayerPos = null;
            endBoxMiddlePos = null;

            // Endzeit aus allen Versuchen entfernen, die das Ende erreicht haben
            for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                // The end entry is the last of listTupelMap, so an attempt with at least that many
                // entries holds a finish time at index size - 1, which is removed. With 2 splits
                // and an end, listTupelMap has 3 entries and [100, 200, 300] becomes [100, 200].
                if (ClientTickListener.attemptHistory.get(i).size() >= ClientTickListener.listTupelMap.size()) {
                    ClientTickListener.attemptHistory.get(i).remove(ClientTickListener.listTupelMap.size() - 1);
                }
            }
            // hiddenSplits bereinigen
            if (ClientTickListener.hiddenSplits.size() < ClientTickListener.listTupelMap.size()) {
                // hiddenSplits is padded with false up to listTupelMap's length first, so removing
                // its last element below drops the flag that belongs to the end entry.
                for (int i = ClientTickListener.hiddenSplits.size(); i < ClientTickListener.listTupelMap.size(); i++) {
                    ClientTickListener.hiddenSplits.add(false);
                }
            }
            // The last flag and the last histogram, both belonging to the end, are removed
            // together, which restores the layout without an end entry; the PB time and PB split
            // list are left as they are.
            ClientTickListener.hiddenSplits.remove(ClientTickListener.hiddenSplits.size()-1);
            ClientTickListener.listTupelMap.remove(ClientTickListener.listTupelMap.size()-1);
            return 0;
        }));
        // +removestart
        dispatcher.register(ClientCommandManager.literal(prefix + "removestart").executes(context -> {
            // Runs whether or not a start point was set; clearing an empty one only prints the
            // message.
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7startPos removed"));
            // Clears the start point here and in ClientTickListener at once; the start box's null
            // middle follows on the next renderCounters call.
            startPos = null;
            ClientTickListener.startPos = null;
            startBoxPlayerPos = null;
            startBoxMiddlePos = null;
            return 0;
        }));
        // +leftclickrestart
        dispatcher.register(ClientCommandManager.literal(prefix + "leftclickrestart").executes(context -> {
            // Flipped, reported and saved; the listener receives it on the next renderCounters
            // call.
            leftClickRestart = !leftClickRestart;
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7leftclickrestart: " + leftClickRestart));
            config.leftClickRestart = leftClickRestart;
            config.save();
            return 0;
        }));
        // +jnrkit
        dispatcher.register(ClientCommandManager.literal(prefix + "jnrkit").executes(context -> {
            // Picks the give-command text by the running version: versions containing "1.20" get
            // the brace-style item text, those containing "1.21" the bracketed item-components
            // form, and other versions get nothing. The strings are passed to
            // field_1724.field_3944.method_45730.
            String minecraftVersion = getMCVersion();
            // A version string containing both "1.20" and "1.21" takes the first branch, as it is
            // tested first.
            if (minecraftVersion.contains("1.20")) {
                field_2035.field_1724.field_3944.method_45730("give @s emerald{display:{Name:'[\"\",{\"text\":\"Set Checkpoint\",\"italic\":false,\"color\":\"green\"}]',Lore:['[\"\",{\"text\":\"Save your current position\",\"italic\":false,\"color\":\"gray\"}]']},Tags:{sbm:1b}}");
                field_2035.field_1724.field_3944.method_45730("give @s red_dye{display:{Name:'[\"\",{\"text\":\"Respawn\",\"italic\":false,\"color\":\"red\"}]',Lore:['[\"\",{\"text\":\"Return to last saved position\",\"italic\":false,\"color\":\"gray\"}]']},Tags:{sbm:1b}}");
            } else if (minecraftVersion.contains("1.21")) {
                // item components syntax
                field_2035.field_1724.field_3944.method_45730("give @s emerald[custom_name='[\"\",{\"text\":\"Set Checkpoint\",\"italic\":false,\"color\":\"green\"}]',lore=['[\"\",{\"text\":\"Save your current position\",\"italic\":false,\"color\":\"gray\"}]'],custom_data={sbm:1b}]");
                field_2035.field_1724.field_3944.method_45730("give @s red_dye[custom_name='[\"\",{\"text\":\"Respawn\",\"italic\":false,\"color\":\"red\"}]',lore=['[\"\",{\"text\":\"Return to last saved position\",\"italic\":false,\"color\":\"gray\"}]'],custom_data={sbm:1b}]");
            }
            return 0;
        }));

        // +pastesplits
        dispatcher.register(ClientCommandManager
                .literal(prefix + "pastesplits")
                .then(
                        ClientCommandManager
                                .argument("namespace", StringArgumentType.string())
                                .executes(context -> {
                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7clipboard splits saved as: " + StringArgumentType.getString(context, "namespace")));

                                    // The confirmation above is sent before the paste is
                                    // attempted, so it appears even if the clipboard holds nothing
                                    // usable.
                                    String namespace = StringArgumentType.getString(context, "namespace");
                                    // pasteSplits stores the clipboard under the namespace; the
                                    // /+loadsplits text for the same namespace is then passed to
                                    // field_3944.method_45730.
                                    savedSplitsConfig.pasteSplits(namespace);

                                    // Splits neu laden
                                    field_2035.field_1724.field_3944.method_45730(prefix + "loadsplits " + namespace);
                                    return 0;
                                })
                )
        );

        // +copysplits
        dispatcher.register(ClientCommandManager
                .literal(prefix + "copysplits")
                .executes(context -> {
                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7copied splits to clipboard"));

                    // Builds the same map shape as /+savesplits, but the three history lists are
                    // empty and tickSaveDistancePb is left out, so a namespace loaded from such a
                    // map starts without attempts and with the 9999 fallback distance.
                    Map<String, Object> splits = new HashMap<>();

                    // Split keys und values speichern
                    List<Integer> splitKeys = new ArrayList<>(splitMap.keySet()); // Schlüssel der Map
                    List<Double[]> splitValues = new ArrayList<>(splitMap.values()); // Werte der Map
                    ClientTickListener.splitMap = splitMap;
                    // Keys and values are again split into two parallel lists so /+loadsplits can
                    // pair them by index.
                    splits.put("splitKeys", splitKeys);
                    splits.put("splitValues", splitValues);

                    // Speichert die pbSplitList
                    pbSplitList = ClientTickListener.pbSplitList;
                    splits.put("pbSplitList", pbSplitList);

                    // Speichert die globTimerPb
                    globTimerPb = ClientTickListener.globTimerPb;
                    splits.put("globTimerPb", globTimerPb);

                    // Speichert start und endPos
                    splits.put("endPos", endPos);
                    splits.put("endPosDistant", endPosDistant);
                    splits.put("endBoxMiddlePos", endBoxMiddlePos);
                    splits.put("endBoxLengthX", endBoxLengthX);
                    splits.put("endBoxLengthY", endBoxLengthY);
                    splits.put("endBoxLengthZ", endBoxLengthZ);

                    startPos = ClientTickListener.startPos;
                    splits.put("startPos", startPos);
                    startPosDistant = ClientTickListener.startPosDistant;
                    splits.put("startPosDistant", startPosDistant);
                    // allowRunAfterStart is refreshed from ClientTickListener before being stored;
                    // the save paths store the local field instead.
                    allowRunAfterStart = ClientTickListener.allowRunAfterStart;
                    splits.put("allowRunAfterStart", allowRunAfterStart);
                    splits.put("startBoxMiddlePos", startBoxMiddlePos);
                    splits.put("startBoxLengthX", startBoxLengthX);
                    splits.put("startBoxLengthY", startBoxLengthY);
                    splits.put("startBoxLengthZ", startBoxLengthZ);

                    splits.put("hiddenSplits", ClientTickListener.hiddenSplits);

                    // Historie wird nicht mitkopiert
                    splits.put("listTupelMap", new ArrayList<>());
                    // Empty lists, not absent keys: /+loadsplits parses them into empty typed
                    // lists and, with splits present, builds fresh histograms for them.
                    splits.put("attemptHistory", new ArrayList<>());
                    splits.put("runLengthList", new ArrayList<>());

                    // copySplits receives the map; as the confirmation says, the result goes to
                    // the clipboard without a namespace.
                    savedSplitsConfig.copySplits(splits);

                    return 0;
                })
        );

        // +savesplits
        dispatcher.register(
                ClientCommandManager.literal(prefix + "savesplits")
                        .then(
                                ClientCommandManager
                                        .argument("namespace", StringArgumentType.string())
                                        .executes(context -> {
                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splits saved as: " + StringArgumentType.getString(context, "namespace")));

                                            // Same content as saveSplits, under the namespace
                                            // typed as the argument; StringArgumentType.string()
                                            // also accepts a quoted name containing spaces.
                                            String namespace = StringArgumentType.getString(context, "namespace");

                                            // Damit auch mit den Aktuellen daten arbeiten kann
                                            splitMap = ClientTickListener.splitMap;

                                            // Map neu speichern
                                            Map<String, Object> splits = new HashMap<>();

                                            // Split keys und values speichern
                                            List<Integer> splitKeys = new ArrayList<>(splitMap.keySet()); // Schlüssel der Map
                                            List<Double[]> splitValues = new ArrayList<>(splitMap.values()); // Werte der Map
                                            splits.put("splitKeys", splitKeys);
                                            splits.put("splitValues", splitValues);

                                            // Speichert die pbSplitList
                                            pbSplitList = ClientTickListener.pbSplitList;
                                            splits.put("pbSplitList", pbSplitList);

                                            // Speichert die globTimerPb
                                            globTimerPb = ClientTickListener.globTimerPb;
                                            splits.put("globTimerPb", globTimerPb);

                                            // Speichert start und endPos
                                            splits.put("endPos", endPos);
                                            splits.put("endPosDistant", endPosDistant);
                                            splits.put("endBoxMiddlePos", endBoxMiddlePos);
                                            splits.put("endBoxLengthX", endBoxLengthX);
                                            splits.put("endBoxLengthY", endBoxLengthY);
                                            splits.put("endBoxLengthZ", endBoxLengthZ);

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

                                            // Historie speichern
                                            splits.put("listTupelMap", ClientTickListener.listTupelMap);
                                            splits.put("attemptHistory", ClientTickListener.attemptHistory);
                                            splits.put("runLengthList", ClientTickListener.runLengthList);

                                            // Tick distance speichern
                                            splits.put("tickSaveDistancePb", ClientTickListener.tickSaveDistancePb);

                                            // The confirmation above is sent before this write
                                            // happens.
                                            savedSplitsConfig.saveSplits(namespace, splits);

                                            return 0;
                                        })
                        )
        );

        // +loadsplits
        dispatcher.register(ClientCommandManager
                .literal(prefix + "loadsplits")
                .then(
                        ClientCommandManager.argument("namespace", StringArgumentType.string()) // Argument namespace
                                .executes(context -> {
                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splits loading from: " + StringArgumentType.getString(context, "namespace")));

                                    String namespace = StringArgumentType.getString(context, "namespace");
                                    // setNewSplit is raised before the lookup, so it is set even
                                    // when the namespace turns out to be missing.
                                    setNewSplit = true;
                                    ClientTickListener.setNewSplit = setNewSplit;
                                    // Reloaded from storage first, so namespaces written by
                                    // /+pastesplits or edited by hand are seen; the loaded object
                                    // replaces the field.
                                    savedSplitsConfig = SavedSplitsConfig.load();
                                    // A missing namespace gives null and leads to the "Splits not
                                    // found" branch.
                                    Object loadedSplits = savedSplitsConfig.splits.get(namespace);
                                    if (loadedSplits != null) {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §asplits loaded successfully"));
                                        // The casts below expect the stored values as untyped
                                        // containers: numbers as Double, lists as List, positions
                                        // as Map<String, Double> and flags as Boolean.
                                        Map<String, Object> loadedSplitsMap = (Map<String, Object>) loadedSplits;

                                        // Split Key und Values holen
                                        List<Double> splitKeys = (List<Double>) loadedSplitsMap.get("splitKeys");
                                        List<List<Double>> splitValues = (List<List<Double>>) loadedSplitsMap.get("splitValues");
                                        // Splits Map neu befuellen
                                        int i = 0;
                                        // Cleared in place, so ClientTickListener sees the new
                                        // content too while it holds the same object, and the
                                        // assignment after the loop makes both sides share it in
                                        // any case. Pair i is rebuilt from splitKeys[i] and
                                        // splitValues[i]; a key read back as 2.0 becomes split 2.
                                        splitMap.clear();
                                        for (Double key : splitKeys) {
                                            // i-te Schlüssel holen und als Key verwenden
                                            splitMap.put(splitKeys.get(i).intValue(), splitValues.get(i).toArray(new Double[0])); // Convert List<Double> to Double[]
                                            i++;
                                        }
                                        ClientTickListener.splitMap = splitMap;

                                        // Lade pbSplitList als List<Double>
                                        List<Double> pbSplitListDouble = (List<Double>) loadedSplitsMap.get("pbSplitList");
                                        i = 0;
                                        // The PB list is refilled in place and each time truncated
                                        // by intValue, so 120.0 becomes 120.
                                        pbSplitList.clear();
                                        for (Double time : pbSplitListDouble) {
                                            // i-te Zahl holen und in Integer umwandeln
                                            pbSplitList.add(i, time.intValue());
                                            i++;
                                        }
                                        ClientTickListener.pbSplitList = pbSplitList;

                                        // globTimerPb als Double laden
                                        globTimerPb = ((Double)loadedSplitsMap.get("globTimerPb")).intValue();
                                        ClientTickListener.globTimerPb = globTimerPb;

                                        // startPos laden
                                        Map<String, Double> startPosMap = (Map<String, Double>) loadedSplitsMap.get("startPos");
                                        // A stored null restores no start point; otherwise the
                                        // map's three numbers are taken in its iteration order as
                                        // x, y and z.
                                        if (startPosMap == null) {
                                            startPos = null;
                                            ClientTickListener.startPos = null;
                                        } else {
                                            double[] coords = new double[3];
                                            i = 0;
                                            for (Double value : startPosMap.values()) {
                                                coords[i++] = value;
                                            }
                                            startPos = new class_243(coords[0], coords[1], coords[2]);
                                            ClientTickListener.startPos = startPos;
                                        }
                                        // These plain casts and unboxings expect the keys to be
                                        // present; a missing startPosDistant or allowRunAfterStart
                                        // throws while unboxing.
                                        startPosDistant = (Double) loadedSplitsMap.get("startPosDistant");
                                        ClientTickListener.startPosDistant = startPosDistant;
                                        // The flag is written to ClientTickListener right away as
                                        // well as kept locally.
                                        allowRunAfterStart = (Boolean) loadedSplitsMap.get("allowRunAfterStart");
                                        ClientTickListener.allowRunAfterStart = allowRunAfterStart;
                                        // endPos laden
                                        Map<String, Double> endPosMap = (Map<String, Double>) loadedSplitsMap.get("endPos");
                                        // endPos follows the same rule as startPos but is not
                                        // written to ClientTickListener here; renderCounters
                                        // forwards it on its next call.
                                        if (endPosMap == null) {
                                            endPos = null;
                                        } else {
                                            double[] coords = new double[3];
                                            i = 0;
                                            for (Double value : endPosMap.values()) {
                                                coords[i++] = value;
                                            }
                                            endPos = new class_243(coords[0], coords[1], coords[2]);
                                        }
                                        // Like the start values, endPosDistant must be present in
                                        // the save, since the cast result is unboxed into a
                                        // double.
                                        endPosDistant = (Double) loadedSplitsMap.get("endPosDistant");
                                        // startBoxMiddlePos laden
                                        Map<String, Double> startBoxMiddlePosMap = (Map<String, Double>) loadedSplitsMap.get("startBoxMiddlePos");
                                        if (startBoxMiddlePosMap == null) {
                                            startBoxMiddlePos = null;
                                        } else {
                                            double[] coords = new double[3];
                                            i = 0;
                                            for (Double value : startBoxMiddlePosMap.values()) {
                                                coords[i++] = value;
                                            }
                                            startBoxMiddlePos = new class_243(coords[0], coords[1], coords[2]);
                                        }
                                        // Box lengths are restored as doubles; the start box
                                        // reaches the listener on the next renderCounters call.
                                        startBoxLengthX = (Double) loadedSplitsMap.get("startBoxLengthX");
                                        startBoxLengthY = (Double) loadedSplitsMap.get("startBoxLengthY");
                                        startBoxLengthZ = (Double) loadedSplitsMap.get("startBoxLengthZ");
                                        // endBoxMiddlePos laden
                                        Map<String, Double> endBoxMiddlePosMap = (Map<String, Double>) loadedSplitsMap.get("endBoxMiddlePos");
                                        if (endBoxMiddlePosMap == null) {
                                            endBoxMiddlePos = null;
                                        } else {
                                            double[] coords = new double[3];
                                            i = 0;
                                            for (Double value : endBoxMiddlePosMap.values()) {
                                                coords[i++] = value;
                                            }
                                            endBoxMiddlePos = new class_243(coords[0], coords[1], coords[2]);
                                        }
                                        endBoxLengthX = (Double) loadedSplitsMap.get("endBoxLengthX");
                                        endBoxLengthY = (Double) loadedSplitsMap.get("endBoxLengthY");
                                        endBoxLengthZ = (Double) loadedSplitsMap.get("endBoxLengthZ");

                                        // tickSaveDistancePb fuer alte versionen robust laden
                                        Object value = loadedSplitsMap.get("tickSaveDistancePb");
                                        // Saves without this key, such as those built by
                                        // /+copysplits, fall back to 9999, which keeps
                                        // /+splitstats from showing a distance.
                                        if (value instanceof Number) {
                                            ClientTickListener.tickSaveDistancePb = ((Number) value).doubleValue();
                                        } else {
                                            ClientTickListener.tickSaveDistancePb = 9999;
                                        }

                                        // Gson with Guava TypeToken types turns the untyped
                                        // history values into typed lists: each value is turned
                                        // into text with toString() and that text parsed as the
                                        // target type, so histogram keys and counts come back as
                                        // Integer.
                                        Gson gson = new Gson();
                                        // listTupelMap, attemptHistory, runLengthList laden
                                        Type listType = new TypeToken<List<ClientTickListener.Pair<Integer, TreeMap<Integer, Integer>>>>(){}.getType();
                                        // One Pair per split plus one for the end when an end box
                                        // exists, each holding a TreeMap from time to count.
                                        Object listTupelMapRaw = loadedSplitsMap.get("listTupelMap");
                                        if (listTupelMapRaw != null) {
                                            ClientTickListener.listTupelMap = gson.fromJson(listTupelMapRaw.toString(), listType);
                                        } else {
                                            ClientTickListener.listTupelMap = new ArrayList<>();
                                        }
                                        // Attempts come back as lists of Integer times per split
                                        // index, with the finish time after the split times when
                                        // the attempt reached the end.
                                        Type historyType = new TypeToken<List<List<Integer>>>(){}.getType();
                                        Object attemptHistoryRaw = loadedSplitsMap.get("attemptHistory");
                                        if (attemptHistoryRaw != null) {
                                            ClientTickListener.attemptHistory = gson.fromJson(attemptHistoryRaw.toString(), historyType);
                                        } else {
                                            ClientTickListener.attemptHistory = new ArrayList<>();
                                        }
                                        // runLengthList is parsed the same way, so the run lengths
                                        // come back as Integer too. hiddenSplits is taken over by a
                                        // plain cast.
                                        Object runLengthListRaw = loadedSplitsMap.get("runLengthList");
                                        // Unlike the two lists above, a missing run-length list
                                        // gives null here, replaced by an empty list a few lines
                                        // down.
                                        ClientTickListener.runLengthList = runLengthListRaw == null ? null : gson.fromJson(runLengthListRaw.toString(), new TypeToken<List<Integer>>(){}.getType());

                                        // hiddenSplits laden
                                        ClientTickListener.hiddenSplits = (List<Boolean>) loadedSplitsMap.get("hiddenSplits");
                                        // Falls die Listen aus älteren Versionen nicht existieren: leer anlegen
                                        if (ClientTickListener.listTupelMap == null) ClientTickListener.listTupelMap = new ArrayList<>();
                                        if (ClientTickListener.attemptHistory == null) ClientTickListener.attemptHistory = new ArrayList<>();
                                        if (ClientTickListener.runLengthList == null) ClientTickListener.runLengthList = new ArrayList<>();
                                        if (ClientTickListener.hiddenSplits == null) ClientTickListener.hiddenSplits = new ArrayList<>();
                                        // Older Version robust: listTupelMap aufbauen, falls leer
                                        if (ClientTickListener.listTupelMap.isEmpty() && !splitMap.isEmpty()) {
                                            if (endBoxMiddlePos != null) ClientTickListener.listTupelMap.add(ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                            for (int p = 0; p < splitMap.size(); p++) {
                                                ClientTickListener.listTupelMap.add(ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                            }
                                        }
                                        return 0;
                                    } else {
                                        // An unknown namespace changes nothing but
                                        // savedSplitsConfig and setNewSplit.
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §cSplits not found"));
                                        return 0;
                                    }
                                })
                )
        );

        // +removepbtimes
        dispatcher.register(ClientCommandManager.literal(prefix + "removepbtimes").executes(context -> {
            context.getSource().sendFeedback(class_2561.method_43470(" "));
            context.getSource().sendFeedback(class_2561.method_43470("§8| §7PB times removed"));
            // Clears the PB time and the PB split list on both sides; the best times at index 6 of
            // the split arrays stay.
            globTimerPb = -1;
            ClientTickListener.globTimerPb = globTimerPb;
            pbSplitList.clear();
            ClientTickListener.pbSplitList = pbSplitList;
            return 0;
        }));

        // +removesplits
        dispatcher.register(
                ClientCommandManager.literal(prefix + "removesplits")
                        .then(
                                ClientCommandManager.argument("splitNum", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7split " + IntegerArgumentType.getInteger(context, "splitNum") + " removed"));

                                            // hiddenSplits bereinigen
                                            if (ClientTickListener.hiddenSplits.size() < ClientTickListener.listTupelMap.size()) {
                                                for (int i = ClientTickListener.hiddenSplits.size(); i < ClientTickListener.listTupelMap.size(); i++) {
                                                    ClientTickListener.hiddenSplits.add(false);
                                                }
                                            }

                                            // The counter the bare /+setsplit advances starts
                                            // again from 1.
                                            currentSetSplit = 1;

                                            // Renumbers the remaining splits so the keys close the
                                            // gap: keys {1, 2, 3, 4} with split 2 removed become 1
                                            // for old 1, 2 for old 3 and 3 for old 4. The new map
                                            // replaces the local field and the listener's, so both
                                            // share it again.
                                            Map<Integer, Double[]> newMap = new HashMap<>();
                                            splitMap.remove(IntegerArgumentType.getInteger(context, "splitNum"));
                                            for (Integer key : splitMap.keySet()) {
                                                // jeden Key durch alle durchgehen
                                                if (key > IntegerArgumentType.getInteger(context, "splitNum")) {
                                                    Double[] value = splitMap.get(key);
                                                    newMap.put(key-1, value);
                                                } else {
                                                    Double[] value = splitMap.get(key);
                                                    newMap.put(key, value);
                                                }
                                            }
                                            splitMap = newMap;
                                            ClientTickListener.splitMap = splitMap;

                                            // The PB entry at splitNum - 1 is removed when the
                                            // list reaches that far, moving later PB times down
                                            // one slot.
                                            if (pbSplitList.size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                pbSplitList.remove(IntegerArgumentType.getInteger(context, "splitNum") - 1);
                                                ClientTickListener.pbSplitList = pbSplitList;
                                            }

                                            // Historie bereinigen
                                            ClientTickListener.hiddenSplits.remove(IntegerArgumentType.getInteger(context, "splitNum")-1);
                                            // The same index is removed from hiddenSplits,
                                            // listTupelMap and each attempt long enough to have
                                            // it, so later split times and the finish time move
                                            // down one place. splitNum has to name an existing
                                            // split, since these remove calls index the lists
                                            // directly.
                                            ClientTickListener.listTupelMap.remove(IntegerArgumentType.getInteger(context, "splitNum")-1);
                                            for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                    ClientTickListener.attemptHistory.get(i).remove(IntegerArgumentType.getInteger(context, "splitNum") - 1);
                                                }
                                            }

                                            return 0;
                                        })
                        )
                        .executes(context -> {
                            // Without a splitNum the splits, the PB data, the four history lists
                            // and both start and end points are cleared.
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7every splits removed"));

                            currentSetSplit = 1;

                            // endBoxMiddlePos becomes null below while listTupelMap is emptied
                            // here, which keeps the rule that an end entry exists only with an end
                            // box.
                            splitMap.clear();
                            ClientTickListener.splitMap = splitMap;
                            pbSplitList.clear();
                            ClientTickListener.pbSplitList = pbSplitList;
                            ClientTickListener.listTupelMap.clear();
                            ClientTickListener.attemptHistory.clear();
                            ClientTickListener.runLengthList.clear();
                            ClientTickListener.hiddenSplits.clear();
                            globTimerPb = -1;
                            ClientTickListener.globTimerPb = globTimerPb;

                            // Clearing the end here, unlike /+removeend, needs no list trimming
                            // because the lists are already empty.
                            endPos = null;
                            endBoxPlayerPos = null;
                            endBoxMiddlePos = null;

                            startPos = null;
                            ClientTickListener.startPos = null;
                            startBoxPlayerPos = null;
                            startBoxMiddlePos = null;

                            return 0;
                        })
        );

        // +removesplittimes
        dispatcher.register(
                ClientCommandManager.literal(prefix + "removesplittimes")
                        .then(
                                ClientCommandManager.argument("splitNum", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7split " + IntegerArgumentType.getInteger(context, "splitNum") + " time removed"));

                                            // Sets index 6 of the split's array, its best time, to
                                            // -1; the split must exist, since a missing key gives
                                            // a null array.
                                            Double[] value = splitMap.get(IntegerArgumentType.getInteger(context, "splitNum"));
                                            value[6] = -1.0;
                                            splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), value);
                                            ClientTickListener.splitMap = splitMap;

                                            // The PB entry is set to -1 instead of being removed,
                                            // so later indexes keep their positions.
                                            if (pbSplitList.size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                pbSplitList.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                ClientTickListener.pbSplitList = pbSplitList;
                                            }

                                            // Historie anpassen
                                            ClientTickListener.listTupelMap.set(IntegerArgumentType.getInteger(context, "splitNum")-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                            // The split's histogram was replaced by an empty one
                                            // just above, and each attempt long enough gets -1 at
                                            // that index; setting instead of removing keeps later
                                            // split and finish times at their indexes.
                                            for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                    ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                }
                                            }

                                            return 0;
                                        })
                        )
                        .executes(context -> {
                            // alle Split times loeschen
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7all split times removed"));

                            // Without a splitNum, each best time is set to -1 and the PB data is
                            // cleared.
                            for (Integer key : splitMap.keySet()) {
                                Double[] value = splitMap.get(key);
                                value[6] = -1.0;
                                splitMap.put(key, value);
                            }
                            ClientTickListener.splitMap = splitMap;
                            globTimerPb = -1;
                            ClientTickListener.globTimerPb = globTimerPb;
                            pbSplitList.clear();
                            ClientTickListener.pbSplitList = pbSplitList;

                            // The histograms are replaced one for one, so listTupelMap keeps its
                            // length, end entry included, with 0 as first value to match the
                            // history emptied right after.
                            ClientTickListener.listTupelMap.replaceAll(ignored -> ClientTickListener.Pair.of(0, new TreeMap<>()));
                            ClientTickListener.attemptHistory.clear();
                            ClientTickListener.runLengthList.clear();
                            return 0;
                        })
        );

        // +slot
        dispatcher.register(ClientCommandManager
                .literal(prefix + "slot")
                .then(
                        ClientCommandManager
                                .argument("set/clear", StringArgumentType.string())
                                .then(
                                        ClientCommandManager
                                                .argument("1-9", IntegerArgumentType.integer())
                                                .executes(context -> {
                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                    // With a number only "set" is accepted, and the
                                                    // number must lie from 1 to 9; "clear 3" or another
                                                    // word prints the usage line.
                                                    if (Objects.equals(StringArgumentType.getString(context, "set/clear"), "set")) {
                                                        // ClientTickListener.resetSlot takes the number as
                                                        // typed, on the same 1 to 9 scale; it is not saved
                                                        // to the config.
                                                        if (IntegerArgumentType.getInteger(context, "1-9") >= 1 && IntegerArgumentType.getInteger(context, "1-9") <= 9) {
                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7set reset slot to: " + IntegerArgumentType.getInteger(context, "1-9")));
                                                            ClientTickListener.resetSlot = IntegerArgumentType.getInteger(context, "1-9");
                                                        } else {
                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §cInvalid slot number. Please provide a number between 1 and 9!"));
                                                        }
                                                    } else {
                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §c use /" + prefix + "slot clear/(set [<1-9>])"));
                                                    }
                                                    return 0;
                                                })
                                )
                                .executes(context -> {
                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                    // Without a number, "clear" stores -1, and "set" stores the
                                    // value from field_1724.method_31548().method_67532() plus 1.
                                    if (Objects.equals(StringArgumentType.getString(context, "set/clear"), "clear")) {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7disabled reset slot"));
                                        ClientTickListener.resetSlot = -1;
                                    } else if (Objects.equals(StringArgumentType.getString(context, "set/clear"), "set")) {
                                        // Adding 1 puts this value on the same scale the numbered
                                        // form stores.
                                        ClientTickListener.resetSlot = field_2035.field_1724.method_31548().method_67532() + 1;
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7set reset slot to: " + ClientTickListener.resetSlot));
                                    } else {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §c use /" + prefix + "slot clear/(set [<1-9>])"));
                                    }
                                    return 0;
                                })
                                .suggests((ctx, builder) -> {
                                    builder.suggest("set");
                                    return builder.buildFuture();
                                })

                )
        );

        // +hidesplits
        dispatcher.register(
                ClientCommandManager.literal(prefix + "hidesplits")
                        .then(ClientCommandManager.argument("splitNums", StringArgumentType.greedyString())
                                .executes(context -> {
                                    // The greedy argument takes the rest of the line, which is
                                    // split on commas with each part trimmed, so "3, 4,7" gives
                                    // [3, 4, 7]. A single part that is not an integer stops the
                                    // command before anything changes.
                                    String input = StringArgumentType.getString(context, "splitNums");
                                    // An input without commas gives one part, so "5" hides split 5
                                    // alone.
                                    String[] parts = input.split(",");
                                    List<Integer> splitNums = new ArrayList<>();
                                    for (String part : parts) {
                                        try {
                                            splitNums.add(Integer.parseInt(part.trim())); // trim entfernt evtl. Leerzeichen
                                        } catch (NumberFormatException e) {
                                            context.getSource().sendFeedback(class_2561.method_43470("§cUngültige Zahl: " + part.trim()));
                                            return 0;
                                        }
                                    }

                                    // hiddenSplits bereinigen
                                    if (ClientTickListener.hiddenSplits.size() < ClientTickListener.listTupelMap.size()) {
                                        for (int i = ClientTickListener.hiddenSplits.size(); i < ClientTickListener.listTupelMap.size(); i++) {
                                            ClientTickListener.hiddenSplits.add(false);
                                        }
                                    }

                                    // Zahlen pruefen
                                    for (Integer num : splitNums) {
                                        // Numbers above listTupelMap's size are refused; with 3
                                        // splits and an end that size is 4, so 5 fails. Zero and
                                        // negatives other than -1 pass this check and match no
                                        // split.
                                        if (num > ClientTickListener.listTupelMap.size()) {
                                            context.getSource().sendFeedback(class_2561.method_43470("§cUngültige Zahl: " + num));
                                            return 0;
                                        }
                                    }
                                    // -1 anywhere in the list hides every entry, whatever else was
                                    // listed.
                                    if (splitNums.contains(-1)) {
                                        Collections.fill(ClientTickListener.hiddenSplits, true);
                                        context.getSource().sendFeedback(class_2561.method_43470(" "));
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7Hidden splits: all"));
                                        return 0;
                                    }
                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7Hidden splits: " + splitNums));
                                    // Each flag is set to whether its split number (index + 1) was
                                    // listed, so the call replaces the previous selection instead
                                    // of adding to it.
                                    for (int i = 0; i < ClientTickListener.hiddenSplits.size(); i++) {
                                        if (splitNums.contains(i+1)) {
                                            ClientTickListener.hiddenSplits.set(i, true);
                                        } else {
                                            ClientTickListener.hiddenSplits.set(i, false);
                                        }
                                    }

                                    return 0;
                                })
                        )
                        .executes(context -> {
                            // Without an argument the list is emptied; the padding step in other
                            // commands refills it with false later.
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7Hidden splits: none"));
                            ClientTickListener.hiddenSplits.clear();
                            return 0;
                        })
        );

        // +splitstats
        dispatcher.register(
                ClientCommandManager.literal(prefix + "splitstats")
                        .then(
                                ClientCommandManager.argument("splitNum", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            // splitBp holds the shown value, the best time from
                                            // the split array, and splitPb the PB time shown in
                                            // the hover.
                                            int splitBp;
                                            int splitPb;
                                            String splitNumString;
                                            // The listener owns the PB times, so they are refreshed
                                            // before they are shown.
                                            pbSplitList = ClientTickListener.pbSplitList;
                                            // Refreshed from the listener before use, so the
                                            // values shown are the ones the listener holds now.
                                            globTimerPb = ClientTickListener.globTimerPb;

                                            // A splitNum equal to splitMap.size() + 1 stands for
                                            // the end and shows globTimerPb both as the value and
                                            // in the hover. Numbers beyond that or below 1 print
                                            // "Split stats not found" with the link.
                                            if (IntegerArgumentType.getInteger(context, "splitNum") == splitMap.size()+1) {
                                                // splitNum ist das Ende
                                                splitBp = globTimerPb;
                                                splitPb = globTimerPb;
                                                splitNumString = "end";
                                            } else if (IntegerArgumentType.getInteger(context, "splitNum") > splitMap.size()+1 || IntegerArgumentType.getInteger(context, "splitNum") < 1) {
                                                // keine vorhanden stats
                                                context.getSource().sendFeedback(class_2561.method_43470("Split stats not found"));
                                                context.getSource().sendFeedback(class_2561.method_43470("§6§nClick here to open the stats page").method_10862(class_2583.field_24360.method_10958(new class_2558.class_10608(URI.create("http://localhost:" + MainMod.port + "/")))));
                                                return 0;
                                            } else {
                                                // stats vorhanden
                                                splitBp = splitMap.get(IntegerArgumentType.getInteger(context, "splitNum"))[6].intValue();
                                                // For a split, the shown value is index 6 of its
                                                // array and the hover carries the PB list entry, or
                                                // -1 when the list is shorter than splitNum.
                                                if (pbSplitList.size() < IntegerArgumentType.getInteger(context, "splitNum")) {
                                                    splitPb = -1;
                                                } else {
                                                    splitPb = pbSplitList.get(IntegerArgumentType.getInteger(context, "splitNum")-1);
                                                }
                                                splitNumString = String.valueOf(IntegerArgumentType.getInteger(context, "splitNum"));
                                            }
                                            // The line reads "<stats> n: [best]", with the PB time
                                            // carried only in the hover.
                                            class_5250 message = class_2561.method_43470("§7<stats>§f " + splitNumString + ": " + "§7[" + splitBp + "]");
                                            // The PB value sits in a class_2568.class_10613 hover,
                                            // which is set on the line's style through
                                            // method_10949 and applied with method_27696.
                                            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB " + splitNumString + ": " + "§7[" + splitPb + "]"));
                                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7split stats: "));
                                            context.getSource().sendFeedback(message);
                                            context.getSource().sendFeedback(class_2561.method_43470("§6§nClick here to open the stats page").method_10862(class_2583.field_24360.method_10958(new class_2558.class_10608(URI.create("http://localhost:" + MainMod.port + "/")))));
                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            return 0;
                                        })
                        )
                        .executes(context -> {
                            // alle Split times anzeigen
                            pbSplitList = ClientTickListener.pbSplitList;
                            globTimerPb = ClientTickListener.globTimerPb;
                            // Without a splitNum and with no splits, only the not-found text and
                            // the link are sent.
                            if (splitMap.isEmpty()) {
                                context.getSource().sendFeedback(class_2561.method_43470("Split stats not found"));
                                context.getSource().sendFeedback(class_2561.method_43470("§6§nClick here to open the stats page").method_10862(class_2583.field_24360.method_10958(new class_2558.class_10608(URI.create("http://localhost:" + MainMod.port + "/")))));
                                return 0;
                            }
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7split stats: "));
                            // Looks up keys 1 to splitMap.size(), so the split numbers are
                            // expected to run from 1 without gaps: splitMap.get(i) must return an
                            // array for each i.
                            for (int i = 1; i <= splitMap.size(); i++) {
                                int splitBp = splitMap.get(i)[6].intValue();
                                int splitPb;
                                if (pbSplitList.size() < i) {
                                    splitPb = -1;
                                } else {
                                    splitPb = pbSplitList.get(i-1);
                                }
                                String splitNumString = String.valueOf(i);
                                class_5250 message = class_2561.method_43470("§7<stats>§f " + splitNumString + ": " + "§7[" + splitBp + "]");
                                class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB " + splitNumString + ": " + "§7[" + splitPb + "]"));
                                message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                                context.getSource().sendFeedback(message);
                            }

                            String distStr = "";
                            // The tick save distance is added to the end hover only below 1000, so
                            // the 9999 reset value keeps it out; formatDynamic does the
                            // formatting.
                            if (ClientTickListener.tickSaveDistancePb < 1000) {
                                distStr = "\n§fticksave distance: §7" + ClientTickListener.formatDynamic(ClientTickListener.tickSaveDistancePb);
                            }
                            // The end line uses globTimerPb, refreshed from the listener above, for
                            // both the text and the hover.
                            class_5250 message = class_2561.method_43470("§7<stats>§f end: " + "§7[" + globTimerPb + "]");
                            // The end line shows globTimerPb both as its value and in the hover,
                            // followed by the distance text when there is one.
                            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB end: " + "§7[" + globTimerPb + "]" + distStr));
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            context.getSource().sendFeedback(message);
                            context.getSource().sendFeedback(class_2561.method_43470("§6§nClick here to open the stats page").method_10862(class_2583.field_24360.method_10958(new class_2558.class_10608(URI.create("http://localhost:" + MainMod.port + "/")))));
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            return 0;
                        })
        );

        // +facing
        dispatcher.register(ClientCommandManager
                .literal(prefix + "facing")
                .then(
                        ClientCommandManager
                                .argument("set/clear", StringArgumentType.string())
                                .executes(context -> {
                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                    // "set" stores the two values from field_1724 and marks the
                                    // facing as present; "clear" only drops the mark and leaves
                                    // the stored values. Any other word prints the usage line.
                                    if (Objects.equals(StringArgumentType.getString(context, "set/clear"), "set")) {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7facing set"));
                                        facingY = field_2035.field_1724.method_36454();
                                        facingX = field_2035.field_1724.method_36455();
                                        facingExists = true;
                                    } else if (Objects.equals(StringArgumentType.getString(context, "set/clear"), "clear")) {
                                        // The stored facing values stay in place after a clear, so
                                        // renderCounters keeps forwarding them.
                                        facingExists = false;
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7facing cleared"));
                                    } else {
                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §cwrong command usage: /" + prefix + "facing [set/clear]"));
                                    }
                                    // Runs after whichever branch was taken, so the listener's
                                    // flag always matches the local one after this command.
                                    ClientTickListener.facingExists = facingExists;
                                    return 0;
                                })
                                .suggests((ctx, builder) -> {
                                    builder.suggest("set");
                                    return builder.buildFuture();
                                })

                )
        );

        // +setsplit
        dispatcher.register(
                ClientCommandManager.literal(prefix + "setsplit")
                        .then(
                                ClientCommandManager.argument("splitNum", IntegerArgumentType.integer())
                                        .then(ClientCommandManager.argument("lengthX", DoubleArgumentType.doubleArg())
                                                .then(ClientCommandManager.argument("lengthY", DoubleArgumentType.doubleArg())
                                                        .then(ClientCommandManager.argument("lengthZ", DoubleArgumentType.doubleArg())
                                                                .then(
                                                                        ClientCommandManager
                                                                                .argument("alignment", StringArgumentType.string()) // Argument wie an die box position angepasst werden soll
                                                                                .then(
                                                                                        ClientCommandManager
                                                                                                .argument("posX", CoordinateArgumentType.coordinate())
                                                                                                .then(
                                                                                                        ClientCommandManager
                                                                                                                .argument("posY", CoordinateArgumentType.coordinate())
                                                                                                                .then(
                                                                                                                        ClientCommandManager
                                                                                                                                .argument("posZ", CoordinateArgumentType.coordinate())
                                                                                                                                .executes(context -> {
                                                                                                                                    // Coordinate form of /+setsplit. setNewSplit is
                                                                                                                                    // raised before the alignment check, so it stays
                                                                                                                                    // raised even if the alignment is refused further
                                                                                                                                    // down.
                                                                                                                                    setNewSplit = true;
                                                                                                                                    ClientTickListener.setNewSplit = setNewSplit;
                                                                                                                                    // The position from field_1724.method_73189(), used
                                                                                                                                    // as base for relative "~" coordinates.
                                                                                                                                    class_243 playerPos = field_2035.field_1724.method_73189();
                                                                                                                                    // posX, posY and posZ are parsed against playerPos,
                                                                                                                                    // so "~ ~1 ~" puts the point one above
                                                                                                                                    // playerPos.field_1351, the value paired with posY.
                                                                                                                                    double posX = parseCoordinate(StringArgumentType.getString(context, "posX"), playerPos.field_1352);
                                                                                                                                    double posY = parseCoordinate(StringArgumentType.getString(context, "posY"), playerPos.field_1351);
                                                                                                                                    double posZ = parseCoordinate(StringArgumentType.getString(context, "posZ"), playerPos.field_1350);
                                                                                                                                    class_243 splitBoxPlayerPos = new class_243(posX, posY, posZ);

                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + IntegerArgumentType.getInteger(context, "splitNum")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                                                                                    class_243 splitBoxMiddlePos;
                                                                                                                                    // center snaps X and Z to the block middle with
                                                                                                                                    // floor + 0.5 and raises Y by half of lengthY: 10.7
                                                                                                                                    // gives 10.5, -3.2 gives -3.5, and Y 64 with lengthY
                                                                                                                                    // 2 gives 65. on rounds X and Z to the nearest half,
                                                                                                                                    // so 10.7 gives 10.5 and 10.8 gives 11.0, with the
                                                                                                                                    // same Y raise. off keeps the point as given, Y
                                                                                                                                    // included.
                                                                                                                                    if (Objects.equals(StringArgumentType.getString(context, "alignment"), "center")) {
                                                                                                                                        // Mitte des Blocks
                                                                                                                                        splitBoxMiddlePos = new class_243(Math.floor(splitBoxPlayerPos.method_10216()) + 0.5, splitBoxPlayerPos.method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, Math.floor(splitBoxPlayerPos.method_10215()) + 0.5);
                                                                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "on")) {
                                                                                                                                        // auf die naechste Kante/Ecke runden
                                                                                                                                        splitBoxMiddlePos = new class_243(Math.round(splitBoxPlayerPos.method_10216() * 2.0) / 2.0, splitBoxPlayerPos.method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, Math.round(splitBoxPlayerPos.method_10215() * 2.0) / 2.0);
                                                                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "off")) {
                                                                                                                                        // exakte Position
                                                                                                                                        splitBoxMiddlePos = splitBoxPlayerPos;
                                                                                                                                    } else {
                                                                                                                                        // A refused alignment stops here, before the split
                                                                                                                                        // map and the lists are touched.
                                                                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - §calignment should be one of: center/on/off"));
                                                                                                                                        return 0;
                                                                                                                                    }
                                                                                                                                    // The text form of the class_243 middle is printed
                                                                                                                                    // so the chosen point can be checked.
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                                                                                                                                    // pbSplitList bis splitNum auffuellen
                                                                                                                                    ((ArrayList) pbSplitList).ensureCapacity(IntegerArgumentType.getInteger(context, "splitNum"));
                                                                                                                                    // pbSplitList is padded with -1 up to splitNum
                                                                                                                                    // entries and this split's entry reset to -1, so a
                                                                                                                                    // list [t] becomes [t, -1, -1] for splitNum 3.
                                                                                                                                    // Setting a split again clears its PB time.
                                                                                                                                    for (int i = pbSplitList.size(); i < IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                                                                                                        pbSplitList.add(-1);
                                                                                                                                    }
                                                                                                                                    pbSplitList.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                                                    ClientTickListener.pbSplitList = pbSplitList;

                                                                                                                                    // The array holds the lengths, the middle X, Y and
                                                                                                                                    // Z, then -1 as best time; an existing split with
                                                                                                                                    // the same number is replaced.
                                                                                                                                    splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), new Double[]{DoubleArgumentType.getDouble(context, "lengthX"), DoubleArgumentType.getDouble(context, "lengthY"), DoubleArgumentType.getDouble(context, "lengthZ"), splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350, -1.0});
                                                                                                                                    ClientTickListener.splitMap = splitMap;

                                                                                                                                    // ListTupelMap anpassen:

                                                                                                                                    // Falls ein endpos index existiert, alle Historien, welche die (alte) endPos erreicht haben, anpassen
                                                                                                                                    if (endBoxMiddlePos != null) {
                                                                                                                                        // Differenz zwischen alter und neuer Anzahl an Eintraegen
                                                                                                                                        int addAmount = 0;

                                                                                                                                        // fehlende Eintraege bis splitNum anlegen
                                                                                                                                        if (IntegerArgumentType.getInteger(context, "splitNum") >= ClientTickListener.listTupelMap.size()) {
                                                                                                                                            // With an end box, listTupelMap's last entry is the
                                                                                                                                            // end, so new entries are inserted at i - 1, in
                                                                                                                                            // front of it. For 2 splits plus an end (size 3) and
                                                                                                                                            // splitNum 3, one entry goes in at index 2 and the
                                                                                                                                            // end moves to index 3; addAmount counts these
                                                                                                                                            // inserts so the old size can be recovered below.
                                                                                                                                            for (int i = ClientTickListener.listTupelMap.size(); i <= IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                                                                                                                ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                                                                                                                addAmount++;
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        // jede attempt anschauen, ob sie abgeaendert werden muss
                                                                                                                                        for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                                                                                                            // Check ob der index existiert
                                                                                                                                            if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                                                                // attempt endet am alten Ende und der Split wird genau dort gesetzt
                                                                                                                                                if ((ClientTickListener.attemptHistory.get(i).size()) == (ClientTickListener.listTupelMap.size() - addAmount) && (IntegerArgumentType.getInteger(context, "splitNum")) == (ClientTickListener.listTupelMap.size() - addAmount)) {
                                                                                                                                                    // wenn: index wird vor end gesetzt
                                                                                                                                                    ClientTickListener.attemptHistory.get(i).add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                                                                } else {
                                                                                                                                                    // An attempt ending at the old end position, when
                                                                                                                                                    // the new split takes exactly that position, gets -1
                                                                                                                                                    // inserted before its finish time: [100, 200, 300]
                                                                                                                                                    // with splitNum 3 becomes [100, 200, -1, 300]. In
                                                                                                                                                    // other cases the value at splitNum - 1 is
                                                                                                                                                    // overwritten with -1, as when split 2 is set again
                                                                                                                                                    // and [100, 200, 300] becomes [100, -1, 300].
                                                                                                                                                    ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        // fehlende Eintraege bis splitNum anlegen
                                                                                                                                        if (IntegerArgumentType.getInteger(context, "splitNum") > ClientTickListener.listTupelMap.size()) {
                                                                                                                                            // Without an end box, entries are appended until
                                                                                                                                            // listTupelMap holds splitNum of them.
                                                                                                                                            for (int i = ClientTickListener.listTupelMap.size()+1; i <= IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                                                                                                                ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        // jede attempt anschauen, ob sie abgeaendert werden muss
                                                                                                                                        for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                                                                                                            // Check ob der index existiert
                                                                                                                                            if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                                                                // Attempts long enough to have this split's index
                                                                                                                                                // get -1 there; shorter attempts are left as they
                                                                                                                                                // are.
                                                                                                                                                ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }

                                                                                                                                    // Split pos setzen
                                                                                                                                    ClientTickListener.listTupelMap.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));

                                                                                                                                    // Before returning, the split's histogram has been
                                                                                                                                    // replaced by an empty one tagged with the current
                                                                                                                                    // attempt count, so the statistics for the new box
                                                                                                                                    // start empty.
                                                                                                                                    return 0;
                                                                                                                                })
                                                                                                                                .suggests((ctx, builder) -> {
                                                                                                                                    // Suggests Z as a whole block coordinate by
                                                                                                                                    // flooring, so -3.2 suggests -4.
                                                                                                                                    int zblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1350);
                                                                                                                                    builder.suggest(zblock);
                                                                                                                                    return builder.buildFuture();
                                                                                                                                })
                                                                                                                )
                                                                                                                .suggests((ctx, builder) -> {
                                                                                                                    // The Y suggestion is floored the same way, from the
                                                                                                                    // position field paired with posY.
                                                                                                                    int yblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1351);
                                                                                                                    builder.suggest(yblock);
                                                                                                                    return builder.buildFuture();
                                                                                                                })
                                                                                                )
                                                                                                .suggests((ctx, builder) -> {
                                                                                                    // The X suggestion is floored from field_1352 of the
                                                                                                    // current position.
                                                                                                    int xblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1352);
                                                                                                    builder.suggest(xblock);
                                                                                                    return builder.buildFuture();
                                                                                                })
                                                                                )
                                                                                .executes(context -> {
                                                                                    // Alignment form: the box is placed from the current
                                                                                    // position of field_1724. setNewSplit is raised
                                                                                    // before the alignment check, as in the coordinate
                                                                                    // form.
                                                                                    setNewSplit = true;
                                                                                    ClientTickListener.setNewSplit = setNewSplit;

                                                                                    // This position is used for Y; "center" takes X and
                                                                                    // Z from a different call below.
                                                                                    class_243 splitBoxPlayerPos = field_2035.field_1724.method_73189();

                                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + IntegerArgumentType.getInteger(context, "splitNum")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                                    class_243 splitBoxMiddlePos;
                                                                                    // center takes X and Z from
                                                                                    // field_1724.method_24515().method_46558() instead
                                                                                    // of flooring the position, and still raises Y by
                                                                                    // half of lengthY; on rounds the current X and Z to
                                                                                    // the nearest half; off takes the position
                                                                                    // unchanged.
                                                                                    if (Objects.equals(StringArgumentType.getString(context, "alignment"), "center")) {
                                                                                        // Mitte des Blocks
                                                                                        splitBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), splitBoxPlayerPos.method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, field_2035.field_1724.method_24515().method_46558().method_10215());

                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "on")) {
                                                                                        // auf die naechste Kante/Ecke runden
                                                                                        splitBoxMiddlePos = new class_243(Math.round(field_2035.field_1724.method_73189().method_10216() * 2.0) / 2.0, splitBoxPlayerPos.method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, Math.round(field_2035.field_1724.method_73189().method_10215() * 2.0) / 2.0);
                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "off")) {
                                                                                        // exakte Position
                                                                                        splitBoxMiddlePos = field_2035.field_1724.method_73189();
                                                                                    } else {
                                                                                        // A refused alignment returns before the map or any
                                                                                        // list changes.
                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - §calignment should be one of: center/on/off"));
                                                                                        return 0;
                                                                                    }
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                                                                                    // pbSplitList bis splitNum auffuellen
                                                                                    ((ArrayList) pbSplitList).ensureCapacity(IntegerArgumentType.getInteger(context, "splitNum"));
                                                                                    // The same PB padding as in the coordinate form: -1
                                                                                    // entries up to splitNum, then this split's entry
                                                                                    // set to -1.
                                                                                    for (int i = pbSplitList.size(); i < IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                                                        pbSplitList.add(-1);
                                                                                    }
                                                                                    pbSplitList.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                    ClientTickListener.pbSplitList = pbSplitList;

                                                                                    // Same array layout; the seventh value, -1, means no
                                                                                    // best time yet.
                                                                                    splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), new Double[]{DoubleArgumentType.getDouble(context, "lengthX"), DoubleArgumentType.getDouble(context, "lengthY"), DoubleArgumentType.getDouble(context, "lengthZ"), splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350,-1.0});
                                                                                    ClientTickListener.splitMap = splitMap;

                                                                                    // ListTupelMap anpassen:

                                                                                    // Falls ein endpos index existiert, alle Historien, welche die (alte) endPos erreicht haben, anpassen
                                                                                    if (endBoxMiddlePos != null) {
                                                                                        // Differenz zwischen alter und neuer Anzahl an Eintraegen
                                                                                        int addAmount = 0;

                                                                                        // fehlende Eintraege bis splitNum anlegen
                                                                                        if (IntegerArgumentType.getInteger(context, "splitNum") >= ClientTickListener.listTupelMap.size()) {
                                                                                            // The same insertion in front of the end entry as in
                                                                                            // the coordinate form, with addAmount counting the
                                                                                            // new entries.
                                                                                            for (int i = ClientTickListener.listTupelMap.size(); i <= IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                                                                ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                                                                addAmount++;
                                                                                            }
                                                                                        }

                                                                                        // jede attempt anschauen, ob sie abgeaendert werden muss
                                                                                        for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                                                            // Check ob der index existiert
                                                                                            if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                // attempt endet am alten Ende und der Split wird genau dort gesetzt
                                                                                                if ((ClientTickListener.attemptHistory.get(i).size()) == (ClientTickListener.listTupelMap.size() - addAmount) && (IntegerArgumentType.getInteger(context, "splitNum")) == (ClientTickListener.listTupelMap.size() - addAmount)) {
                                                                                                    // wenn: index wird vor end gesetzt
                                                                                                    ClientTickListener.attemptHistory.get(i).add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                } else {
                                                                                                    // The same rule as in the coordinate form: -1 is
                                                                                                    // inserted in front of the finish time only when the
                                                                                                    // split takes the old end position, otherwise the
                                                                                                    // value is overwritten.
                                                                                                    ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // fehlende Eintraege bis splitNum anlegen
                                                                                        if (IntegerArgumentType.getInteger(context, "splitNum") > ClientTickListener.listTupelMap.size()) {
                                                                                            // Without an end box, missing entries are appended
                                                                                            // up to splitNum.
                                                                                            for (int i = ClientTickListener.listTupelMap.size()+1; i <= IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                                                                ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                                                            }
                                                                                        }

                                                                                        // jede attempt anschauen, ob sie abgeaendert werden muss
                                                                                        for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                                                            // Check ob der index existiert
                                                                                            if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                // Long-enough attempts get -1 at the split's index.
                                                                                                ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    // Split pos setzen
                                                                                    ClientTickListener.listTupelMap.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));

                                                                                    // As in the coordinate form, the split's histogram
                                                                                    // has been replaced by an empty one before this
                                                                                    // return.
                                                                                    return 0;
                                                                                })
                                                                                .suggests((ctx, builder) -> {
                                                                                    // "center" is the suggested alignment, matching what
                                                                                    // the shorter forms use.
                                                                                    builder.suggest("center");
                                                                                    return builder.buildFuture();
                                                                                })

                                                                )

                                                                .suggests((ctx, builder) -> {
                                                                    // Suggests 1 for lengthZ, the same length the
                                                                    // shorter forms use.
                                                                    builder.suggest("1");
                                                                    return builder.buildFuture();
                                                                })
                                                        )
                                                        .suggests((ctx, builder) -> {
                                                            // Suggests 0 for lengthY, so by default the box adds
                                                            // no height to the middle's Y.
                                                            builder.suggest("0");
                                                            return builder.buildFuture();
                                                        })
                                                )
                                                .suggests((ctx, builder) -> {
                                                    // Suggests 1 for lengthX, matching the shorter
                                                    // forms.
                                                    builder.suggest("1");
                                                    return builder.buildFuture();
                                                })
                                        )
                                        .executes(context -> {
                                            // splitNum-only form: a 1 by 0 by 1 box with X and Z
                                            // from field_1724.method_24515().method_46558() and Y
                                            // taken unchanged from the position, since half of a
                                            // zero height adds nothing.
                                            setNewSplit = true;
                                            ClientTickListener.setNewSplit = setNewSplit;
                                            class_243 splitBoxMiddlePos = null;

                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + IntegerArgumentType.getInteger(context, "splitNum")));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: 1"));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: 0"));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: 1"));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: center"));
                                            // The middle is built directly; no alignment word is
                                            // read in this form.
                                            splitBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), field_2035.field_1724.method_73189().method_10214(), field_2035.field_1724.method_24515().method_46558().method_10215());
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                                            // pbSplitList bis splitNum auffuellen
                                            ((ArrayList) pbSplitList).ensureCapacity(IntegerArgumentType.getInteger(context, "splitNum"));
                                            // PB padding as in the longer forms, sized by
                                            // splitNum.
                                            for (int i = pbSplitList.size(); i < IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                pbSplitList.add(-1);
                                            }
                                            pbSplitList.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                            ClientTickListener.pbSplitList = pbSplitList;

                                            // The fixed lengths 1.0, 0.0 and 1.0 go into the array
                                            // with the middle and -1.
                                            splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), new Double[]{1.0, 0.0, 1.0, splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350, -1.0});
                                            ClientTickListener.splitMap = splitMap;

                                            // ListTupelMap anpassen:

                                            // Falls ein endpos index existiert, alle Historien, welche die (alte) endPos erreicht haben, anpassen
                                            if (endBoxMiddlePos != null) {
                                                // Differenz zwischen alter und neuer Anzahl an Eintraegen
                                                int addAmount = 0;

                                                // fehlende Eintraege bis splitNum anlegen
                                                if (IntegerArgumentType.getInteger(context, "splitNum") >= ClientTickListener.listTupelMap.size()) {
                                                    // Same end-aware insertion as in the longer forms.
                                                    for (int i = ClientTickListener.listTupelMap.size(); i <= IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                        ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                        addAmount++;
                                                    }
                                                }

                                                // jede attempt anschauen, ob sie abgeaendert werden muss
                                                for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                    // Check ob der index existiert
                                                    if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                        // attempt endet am alten Ende und der Split wird genau dort gesetzt
                                                        if ((ClientTickListener.attemptHistory.get(i).size()) == (ClientTickListener.listTupelMap.size() - addAmount) && (IntegerArgumentType.getInteger(context, "splitNum")) == (ClientTickListener.listTupelMap.size() - addAmount)) {
                                                            // wenn: index wird vor end gesetzt
                                                            ClientTickListener.attemptHistory.get(i).add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                        } else {
                                                            // Same insert-or-overwrite rule for attempts as in
                                                            // the longer forms.
                                                            ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // fehlende Eintraege bis splitNum anlegen
                                                if (IntegerArgumentType.getInteger(context, "splitNum") > ClientTickListener.listTupelMap.size()) {
                                                    // Without an end box, entries are appended up to
                                                    // splitNum.
                                                    for (int i = ClientTickListener.listTupelMap.size()+1; i <= IntegerArgumentType.getInteger(context, "splitNum"); i++) {
                                                        ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                    }
                                                }

                                                // jede attempt anschauen, ob sie abgeaendert werden muss
                                                for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                    // Check ob der index existiert
                                                    if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                        // Long-enough attempts get -1 at this split's index.
                                                        ClientTickListener.attemptHistory.get(i).set(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                    }
                                                }
                                            }

                                            // Split pos setzen
                                            ClientTickListener.listTupelMap.set(IntegerArgumentType.getInteger(context, "splitNum") - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));

                                            return 0;
                                        })
                        )
                        .executes(context -> {
                            // Bare /+setsplit adds a new split after the largest existing number,
                            // with the same fixed box as the splitNum-only form.
                            setNewSplit = true;
                            ClientTickListener.setNewSplit = setNewSplit;
                            // naechste freie splitNum nach dem groessten Key
                            int nextSplitNum = 1;
                            // Keys {1, 2, 5} give 6; an empty map gives 1.
                            if (!splitMap.isEmpty()) {
                                // Only the largest key matters, so a gap in the numbering is not
                                // filled here.
                                nextSplitNum = splitMap.keySet().stream().max(Integer::compareTo).get() + 1;
                            }
                            class_243 splitBoxMiddlePos = null;

                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + nextSplitNum));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: 1"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: 0"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: 1"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: center"));
                            // Same middle as the splitNum-only form: X and Z from
                            // method_24515().method_46558(), Y unchanged.
                            splitBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), field_2035.field_1724.method_73189().method_10214(), field_2035.field_1724.method_24515().method_46558().method_10215());
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                            // pbSplitList bis nextSplitNum auffuellen
                            ((ArrayList) pbSplitList).ensureCapacity(nextSplitNum);
                            // pbSplitList is padded to nextSplitNum entries and the new split's
                            // entry set to -1.
                            for (int i = pbSplitList.size(); i < nextSplitNum; i++) {
                                pbSplitList.add(-1);
                            }
                            pbSplitList.set(nextSplitNum - 1, -1);
                            ClientTickListener.pbSplitList = pbSplitList;

                            // The new split is stored under nextSplitNum with the fixed 1, 0, 1
                            // lengths.
                            splitMap.put(nextSplitNum, new Double[]{1.0, 0.0, 1.0, splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350, -1.0});
                            ClientTickListener.splitMap = splitMap;

                            // ListTupelMap anpassen:

                            // Falls ein endpos index existiert, alle Historien, welche die (alte) endPos erreicht haben, anpassen
                            if (endBoxMiddlePos != null) {
                                // Differenz zwischen alter und neuer Anzahl an Eintraegen
                                int addAmount = 0;

                                // fehlende Eintraege bis nextSplitNum anlegen
                                if (nextSplitNum >= ClientTickListener.listTupelMap.size()) {
                                    // With 2 splits and an end, listTupelMap has 3 entries and
                                    // nextSplitNum is 3, so one entry goes in at index 2 and the
                                    // end moves to index 3; attempts that reached the end then get
                                    // -1 inserted before their finish time.
                                    for (int i = ClientTickListener.listTupelMap.size(); i <= nextSplitNum; i++) {
                                        ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                        addAmount++;
                                    }
                                }

                                // jede attempt anschauen, ob sie abgeaendert werden muss
                                for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                    // Check ob der index existiert
                                    if (ClientTickListener.attemptHistory.get(i).size() >= nextSplitNum) {
                                        // attempt endet am alten Ende und der Split wird genau dort gesetzt
                                        if ((ClientTickListener.attemptHistory.get(i).size()) == (ClientTickListener.listTupelMap.size() - addAmount) && nextSplitNum == (ClientTickListener.listTupelMap.size() - addAmount)) {
                                            // wenn: index wird vor end gesetzt
                                            ClientTickListener.attemptHistory.get(i).add(nextSplitNum - 1, -1);
                                        } else {
                                            // Other long-enough attempts have their value at
                                            // nextSplitNum - 1 overwritten with -1.
                                            ClientTickListener.attemptHistory.get(i).set(nextSplitNum - 1, -1);
                                        }
                                    }
                                }
                            } else {
                                // fehlende Eintraege bis nextSplitNum anlegen
                                if (nextSplitNum > ClientTickListener.listTupelMap.size()) {
                                    // Without an end box, entries are appended up to nextSplitNum.
                                    for (int i = ClientTickListener.listTupelMap.size()+1; i <= nextSplitNum; i++) {
                                        ClientTickListener.listTupelMap.add(i-1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                    }
                                }

                                // jede attempt anschauen, ob sie abgeaendert werden muss
                                for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                    // Check ob der index existiert
                                    if (ClientTickListener.attemptHistory.get(i).size() >= nextSplitNum) {
                                        ClientTickListener.attemptHistory.get(i).set(nextSplitNum - 1, -1);
                                    }
                                }
                            }

                            // Split pos setzen
                            ClientTickListener.listTupelMap.set(nextSplitNum - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                            // currentSetSplit goes up by one for each bare /+setsplit;
                            // /+removesplits sets it back to 1.
                            currentSetSplit++;

                            return 0;
                        })
        );

        // +addsplit
        dispatcher.register(
                ClientCommandManager.literal(prefix + "addsplit")
                        .then(
                                ClientCommandManager.argument("splitNum", IntegerArgumentType.integer())
                                        .then(ClientCommandManager.argument("lengthX", DoubleArgumentType.doubleArg())
                                                .then(ClientCommandManager.argument("lengthY", DoubleArgumentType.doubleArg())
                                                        .then(ClientCommandManager.argument("lengthZ", DoubleArgumentType.doubleArg())
                                                                .then(
                                                                        ClientCommandManager
                                                                                .argument("alignment", StringArgumentType.string()) // Argument wie an die box position angepasst werden soll
                                                                                .then(
                                                                                        ClientCommandManager
                                                                                                .argument("posX", CoordinateArgumentType.coordinate())
                                                                                                .then(
                                                                                                        ClientCommandManager
                                                                                                                .argument("posY", CoordinateArgumentType.coordinate())
                                                                                                                .then(
                                                                                                                        ClientCommandManager
                                                                                                                                .argument("posZ", CoordinateArgumentType.coordinate())
                                                                                                                                .executes(context -> {
                                                                                                                                    // Prüfe ob splitIndex in reichweite ist
                                                                                                                                    int splitMaxSplitNum = ClientTickListener.listTupelMap.size();
                                                                                                                                    // falls end noch nicht existiert und die Liste deswegen eins weniger lang ist
                                                                                                                                    if (endBoxMiddlePos == null) {
                                                                                                                                        // Without an end box listTupelMap is one entry
                                                                                                                                        // shorter, so the limit is raised by one, which lets
                                                                                                                                        // the highest allowed splitNum append after the last
                                                                                                                                        // split. With 3 splits and no end the limit is 4, so
                                                                                                                                        // 5 is refused.
                                                                                                                                        splitMaxSplitNum = splitMaxSplitNum + 1;
                                                                                                                                    }
                                                                                                                                    // The refusal returns -1 before setNewSplit is
                                                                                                                                    // raised or anything changes.
                                                                                                                                    if (splitMaxSplitNum < IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §c" + "Error: " + "§r" + "§7splitNum is too big!"));
                                                                                                                                        return -1; // command fehlgeschlagen
                                                                                                                                    }

                                                                                                                                    // setNewSplit is raised only once the range check
                                                                                                                                    // has passed.
                                                                                                                                    setNewSplit = true;
                                                                                                                                    ClientTickListener.setNewSplit = setNewSplit;
                                                                                                                                    class_243 playerPos = field_2035.field_1724.method_73189();
                                                                                                                                    // Coordinates parse against playerPos with the same
                                                                                                                                    // "~" rules as in /+setsplit.
                                                                                                                                    double posX = parseCoordinate(StringArgumentType.getString(context, "posX"), playerPos.field_1352);
                                                                                                                                    double posY = parseCoordinate(StringArgumentType.getString(context, "posY"), playerPos.field_1351);
                                                                                                                                    double posZ = parseCoordinate(StringArgumentType.getString(context, "posZ"), playerPos.field_1350);
                                                                                                                                    class_243 splitBoxPlayerPos = new class_243(posX, posY, posZ);

                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + IntegerArgumentType.getInteger(context, "splitNum")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                                                                                    class_243 splitBoxMiddlePos;
                                                                                                                                    // center, on and off compute the middle exactly as
                                                                                                                                    // in /+setsplit's coordinate form.
                                                                                                                                    if (Objects.equals(StringArgumentType.getString(context, "alignment"), "center")) {
                                                                                                                                        // Mitte des Blocks
                                                                                                                                        splitBoxMiddlePos = new class_243(Math.floor(splitBoxPlayerPos.method_10216()) + 0.5, splitBoxPlayerPos.method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, Math.floor(splitBoxPlayerPos.method_10215()) + 0.5);
                                                                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "on")) {
                                                                                                                                        // auf die naechste Kante/Ecke runden
                                                                                                                                        splitBoxMiddlePos = new class_243(Math.round(splitBoxPlayerPos.method_10216() * 2.0) / 2.0, splitBoxPlayerPos.method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, Math.round(splitBoxPlayerPos.method_10215() * 2.0) / 2.0);
                                                                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "off")) {
                                                                                                                                        // exakte Position
                                                                                                                                        splitBoxMiddlePos = splitBoxPlayerPos;
                                                                                                                                    } else {
                                                                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - §calignment should be one of: center/on/off"));
                                                                                                                                        return 0;
                                                                                                                                    }
                                                                                                                                    // The middle is printed before the splits are
                                                                                                                                    // shifted, so a refused alignment never reaches the
                                                                                                                                    // shift.
                                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                                                                                                                                    // Verschieben der splits.
                                                                                                                                    Map<Integer, Double[]> newMap = new HashMap<>();
                                                                                                                                    // Moves each split at or after splitNum up by one
                                                                                                                                    // into a new map: keys {1, 2, 3} with splitNum 2
                                                                                                                                    // become 1 for old 1, 3 for old 2 and 4 for old 3,
                                                                                                                                    // leaving 2 free for the new box.
                                                                                                                                    for (Integer key : splitMap.keySet()) {
                                                                                                                                        // jeden Key durch alle durchgehen
                                                                                                                                        if (key >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                                                            Double[] value = splitMap.get(key);
                                                                                                                                            newMap.put(key+1, value);
                                                                                                                                        } else {
                                                                                                                                            Double[] value = splitMap.get(key);
                                                                                                                                            newMap.put(key, value);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // A -1 is inserted at splitNum - 1 when add(index)
                                                                                                                                    // can reach that index, that is when the list has at
                                                                                                                                    // least splitNum - 1 entries; a list of size 2 with
                                                                                                                                    // splitNum 3 gets -1 appended.
                                                                                                                                    if (pbSplitList.size() >= IntegerArgumentType.getInteger(context, "splitNum")-1) {
                                                                                                                                        pbSplitList.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                                                        ClientTickListener.pbSplitList = pbSplitList;
                                                                                                                                    }
                                                                                                                                    // The shifted map replaces the local field; after
                                                                                                                                    // the put below, the listener's field takes it as
                                                                                                                                    // well.
                                                                                                                                    splitMap = newMap;
                                                                                                                                    // neuen Split an der gewuenschten pos einsetzen
                                                                                                                                    splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), new Double[]{DoubleArgumentType.getDouble(context, "lengthX"), DoubleArgumentType.getDouble(context, "lengthY"), DoubleArgumentType.getDouble(context, "lengthZ"), splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350, -1.0});
                                                                                                                                    // The new box is stored with -1 as best time, like a
                                                                                                                                    // fresh /+setsplit.
                                                                                                                                    ClientTickListener.splitMap = splitMap;


                                                                                                                                    // hiddenSplits auffuellen
                                                                                                                                    if (ClientTickListener.hiddenSplits.size() < ClientTickListener.listTupelMap.size()) {
                                                                                                                                        // hiddenSplits is padded to listTupelMap's length
                                                                                                                                        // before the insert, so both lists stay aligned by
                                                                                                                                        // index.
                                                                                                                                        for (int i = ClientTickListener.hiddenSplits.size(); i < ClientTickListener.listTupelMap.size(); i++) {
                                                                                                                                            ClientTickListener.hiddenSplits.add(false);
                                                                                                                                        }
                                                                                                                                    }

                                                                                                                                    // The new split's flag goes in at splitNum - 1,
                                                                                                                                    // moving later flags, the end's included, one place
                                                                                                                                    // back.
                                                                                                                                    ClientTickListener.hiddenSplits.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, false);
                                                                                                                                    // The empty histogram is inserted at the same index,
                                                                                                                                    // and each attempt with at least splitNum entries
                                                                                                                                    // then gets -1 inserted there, so [100, 200, 300]
                                                                                                                                    // with splitNum 2 becomes [100, -1, 200, 300].
                                                                                                                                    ClientTickListener.listTupelMap.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));

                                                                                                                                    // Historie anpassen
                                                                                                                                    for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                                                                                                        // Check ob der index existiert
                                                                                                                                        if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                                                                            // index an die neu bestimmte pos hinzufuegen
                                                                                                                                            ClientTickListener.attemptHistory.get(i).add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                                                                        }
                                                                                                                                    }

                                                                                                                                    // Unlike /+setsplit, the PB time and the best times
                                                                                                                                    // of other splits are left in place.
                                                                                                                                    return 0;
                                                                                                                                })
                                                                                                                                .suggests((ctx, builder) -> {
                                                                                                                                    // Floors the current Z for the suggestion, as in
                                                                                                                                    // /+setsplit.
                                                                                                                                    int zblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1350);
                                                                                                                                    builder.suggest(zblock);
                                                                                                                                    return builder.buildFuture();
                                                                                                                                })
                                                                                                                )
                                                                                                                .suggests((ctx, builder) -> {
                                                                                                                    int yblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1351);
                                                                                                                    builder.suggest(yblock);
                                                                                                                    return builder.buildFuture();
                                                                                                                })
                                                                                                )
                                                                                                .suggests((ctx, builder) -> {
                                                                                                    int xblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1352);
                                                                                                    builder.suggest(xblock);
                                                                                                    return builder.buildFuture();
                                                                                                })
                                                                                )
                                                                                .executes(context -> {
                                                                                    // Prüfe ob splitIndex in reichweite ist
                                                                                    int splitMaxSplitNum = ClientTickListener.listTupelMap.size();
                                                                                    // falls end noch nicht existiert und die Liste deswegen eins weniger lang ist
                                                                                    if (endBoxMiddlePos == null) {
                                                                                        // Same range limit as the coordinate form:
                                                                                        // listTupelMap's size, plus one without an end box.
                                                                                        splitMaxSplitNum = splitMaxSplitNum + 1;
                                                                                    }
                                                                                    // The refusal returns -1 before any state changes.
                                                                                    if (splitMaxSplitNum < IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §c" + "Error: " + "§r" + "§7splitNum is too big!"));
                                                                                        return -1; // command fehlgeschlagen
                                                                                    }

                                                                                    // Raised only after the range check, as in the
                                                                                    // coordinate form.
                                                                                    setNewSplit = true;
                                                                                    ClientTickListener.setNewSplit = setNewSplit;

                                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + IntegerArgumentType.getInteger(context, "splitNum")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                                    class_243 splitBoxMiddlePos;
                                                                                    // center takes X and Z from
                                                                                    // method_24515().method_46558() and raises Y by half
                                                                                    // of lengthY; on and off work on the current
                                                                                    // position as in /+setsplit's alignment form.
                                                                                    if (Objects.equals(StringArgumentType.getString(context, "alignment"), "center")) {
                                                                                        // Mitte des Blocks
                                                                                        splitBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), field_2035.field_1724.method_73189().method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, field_2035.field_1724.method_24515().method_46558().method_10215());

                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "on")) {
                                                                                        // auf die naechste Kante/Ecke runden
                                                                                        splitBoxMiddlePos = new class_243(Math.round(field_2035.field_1724.method_73189().method_10216() * 2.0) / 2.0, field_2035.field_1724.method_73189().method_10214() + DoubleArgumentType.getDouble(context, "lengthY") / 2, Math.round(field_2035.field_1724.method_73189().method_10215() * 2.0) / 2.0);
                                                                                    } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "off")) {
                                                                                        // exakte Position
                                                                                        splitBoxMiddlePos = field_2035.field_1724.method_73189();
                                                                                    } else {
                                                                                        // A refused alignment returns before the shift,
                                                                                        // leaving the splits as they were.
                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - §calignment should be one of: center/on/off"));
                                                                                        return 0;
                                                                                    }
                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                                                                                    // Verschieben der splits.
                                                                                    Map<Integer, Double[]> newMap = new HashMap<>();
                                                                                    // The same shift of splits at or after splitNum as
                                                                                    // in the coordinate form.
                                                                                    for (Integer key : splitMap.keySet()) {
                                                                                        // jeden Key durch alle durchgehen
                                                                                        if (key >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                            Double[] value = splitMap.get(key);
                                                                                            newMap.put(key+1, value);
                                                                                        } else {
                                                                                            Double[] value = splitMap.get(key);
                                                                                            newMap.put(key, value);
                                                                                        }
                                                                                    }
                                                                                    // Same rule as above for inserting -1 into the PB
                                                                                    // list.
                                                                                    if (pbSplitList.size() >= IntegerArgumentType.getInteger(context, "splitNum")-1) {
                                                                                        pbSplitList.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                        ClientTickListener.pbSplitList = pbSplitList;
                                                                                    }
                                                                                    splitMap = newMap;
                                                                                    // neuen Split an der gewuenschten pos einsetzen
                                                                                    splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), new Double[]{DoubleArgumentType.getDouble(context, "lengthX"), DoubleArgumentType.getDouble(context, "lengthY"), DoubleArgumentType.getDouble(context, "lengthZ"), splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350, -1.0});
                                                                                    ClientTickListener.splitMap = splitMap;


                                                                                    // hiddenSplits auffuellen
                                                                                    if (ClientTickListener.hiddenSplits.size() < ClientTickListener.listTupelMap.size()) {
                                                                                        // Padding keeps hiddenSplits as long as listTupelMap
                                                                                        // before the insert.
                                                                                        for (int i = ClientTickListener.hiddenSplits.size(); i < ClientTickListener.listTupelMap.size(); i++) {
                                                                                            ClientTickListener.hiddenSplits.add(false);
                                                                                        }
                                                                                    }

                                                                                    // The flag insert moves later flags one place back.
                                                                                    ClientTickListener.hiddenSplits.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, false);
                                                                                    // As in the coordinate form, the histogram insert is
                                                                                    // followed by -1 inserts into long-enough attempts
                                                                                    // at the same index.
                                                                                    ClientTickListener.listTupelMap.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));

                                                                                    // Historie anpassen
                                                                                    for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                                                        // Check ob der index existiert
                                                                                        if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                                                            // index an die neu bestimmte pos hinzufuegen
                                                                                            ClientTickListener.attemptHistory.get(i).add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                                                        }
                                                                                    }

                                                                                    return 0;
                                                                                })
                                                                                .suggests((ctx, builder) -> {
                                                                                    // "center" is suggested as the alignment.
                                                                                    builder.suggest("center");
                                                                                    return builder.buildFuture();
                                                                                })

                                                                )

                                                                .suggests((ctx, builder) -> {
                                                                    // Suggests 1 for lengthZ.
                                                                    builder.suggest("1");
                                                                    return builder.buildFuture();
                                                                })
                                                        )
                                                        .suggests((ctx, builder) -> {
                                                            builder.suggest("0");
                                                            return builder.buildFuture();
                                                        })
                                                )
                                                .suggests((ctx, builder) -> {
                                                    builder.suggest("1");
                                                    return builder.buildFuture();
                                                })
                                        )
                                        .executes(context -> {
                                            // Prüfe ob splitIndex in reichweite ist
                                            int splitMaxSplitNum = ClientTickListener.listTupelMap.size();
                                            // falls end noch nicht existiert und die Liste deswegen eins weniger lang ist
                                            if (endBoxMiddlePos == null) {
                                                // Same range limit as the longer forms.
                                                splitMaxSplitNum = splitMaxSplitNum + 1;
                                            }
                                            if (splitMaxSplitNum < IntegerArgumentType.getInteger(context, "splitNum")) {
                                                context.getSource().sendFeedback(class_2561.method_43470("§8| §c" + "Error: " + "§r" + "§7splitNum is too big!"));
                                                return -1; // command fehlgeschlagen
                                            }

                                            // Raised only after the range check.
                                            setNewSplit = true;
                                            ClientTickListener.setNewSplit = setNewSplit;
                                            class_243 splitBoxMiddlePos = null;

                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - splitNum: " + IntegerArgumentType.getInteger(context, "splitNum")));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthX: 1"));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthY: 0"));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - lengthZ: 1"));
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - alignment: center"));
                                            // A 1 by 0 by 1 box with X and Z from
                                            // method_24515().method_46558() and Y from the
                                            // position unchanged.
                                            splitBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), field_2035.field_1724.method_73189().method_10214(), field_2035.field_1724.method_24515().method_46558().method_10215());
                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7splitBox - boxCenter: " + splitBoxMiddlePos));

                                            // Verschieben der splits.
                                            Map<Integer, Double[]> newMap = new HashMap<>();
                                            // The same shift of splits at or after splitNum.
                                            for (Integer key : splitMap.keySet()) {
                                                // jeden Key durch alle durchgehen
                                                if (key >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                    Double[] value = splitMap.get(key);
                                                    newMap.put(key+1, value);
                                                } else {
                                                    Double[] value = splitMap.get(key);
                                                    newMap.put(key, value);
                                                }
                                            }
                                            // Same rule for inserting -1 into the PB list.
                                            if (pbSplitList.size() >= IntegerArgumentType.getInteger(context, "splitNum")-1) {
                                                pbSplitList.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);
                                                ClientTickListener.pbSplitList = pbSplitList;
                                            }
                                            splitMap = newMap;
                                            // neuen Split an der gewuenschten pos einsetzen
                                            splitMap.put(IntegerArgumentType.getInteger(context, "splitNum"), new Double[]{1.0, 0.0, 1.0, splitBoxMiddlePos.field_1352, splitBoxMiddlePos.field_1351, splitBoxMiddlePos.field_1350, -1.0});
                                            // The fixed 1, 0, 1 box is stored at splitNum before
                                            // the listener takes the map.
                                            ClientTickListener.splitMap = splitMap;


                                            // hiddenSplits auffuellen
                                            if (ClientTickListener.hiddenSplits.size() < ClientTickListener.listTupelMap.size()) {
                                                // Padding before the insert, as in the longer forms.
                                                for (int i = ClientTickListener.hiddenSplits.size(); i < ClientTickListener.listTupelMap.size(); i++) {
                                                    ClientTickListener.hiddenSplits.add(false);
                                                }
                                            }

                                            // Flag and histogram are inserted at splitNum - 1,
                                            // moving later entries back.
                                            ClientTickListener.hiddenSplits.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, false);
                                            // Attempts long enough to have splitNum entries then
                                            // get -1 inserted at this index.
                                            ClientTickListener.listTupelMap.add(IntegerArgumentType.getInteger(context, "splitNum") - 1, ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));

                                            // Historie anpassen
                                            for (int i = 0; i < ClientTickListener.attemptHistory.size(); i++) {
                                                // Check ob der index existiert
                                                if (ClientTickListener.attemptHistory.get(i).size() >= IntegerArgumentType.getInteger(context, "splitNum")) {
                                                    // index an die neu bestimmte pos hinzufuegen
                                                    ClientTickListener.attemptHistory.get(i).add(IntegerArgumentType.getInteger(context, "splitNum") - 1, -1);

                                                }
                                            }

                                            // Unlike /+setsplit's bare form, currentSetSplit is
                                            // not changed here.
                                            return 0;
                                        })
                        )
        );

        // +endbox
        dispatcher.register(
                ClientCommandManager.literal(prefix + "endbox")
                        .then(ClientCommandManager.argument("lengthX", DoubleArgumentType.doubleArg())
                                .then(ClientCommandManager.argument("lengthY", DoubleArgumentType.doubleArg())
                                        .then(ClientCommandManager.argument("lengthZ", DoubleArgumentType.doubleArg())
                                                .then(
                                                        ClientCommandManager
                                                                .argument("alignment", StringArgumentType.string()) // Argument wie an die box position angepasst werden soll
                                                                .then(
                                                                        ClientCommandManager
                                                                                .argument("posX", CoordinateArgumentType.coordinate())
                                                                                .then(
                                                                                        ClientCommandManager
                                                                                                .argument("posY", CoordinateArgumentType.coordinate())
                                                                                                .then(
                                                                                                        ClientCommandManager
                                                                                                                .argument("posZ", CoordinateArgumentType.coordinate())
                                                                                                                .executes(context -> {
                                                                                                                    // Coordinate form of /+endbox; the point is parsed
                                                                                                                    // against playerPos with the same "~" rules as the
                                                                                                                    // split commands.
                                                                                                                    class_243 playerPos = field_2035.field_1724.method_73189();
                                                                                                                    double posX = parseCoordinate(StringArgumentType.getString(context, "posX"), playerPos.field_1352);
                                                                                                                    double posY = parseCoordinate(StringArgumentType.getString(context, "posY"), playerPos.field_1351);
                                                                                                                    double posZ = parseCoordinate(StringArgumentType.getString(context, "posZ"), playerPos.field_1350);
                                                                                                                    class_243 endBoxPlayerPos = new class_243(posX, posY, posZ);

                                                                                                                    // setNewEnd is raised, the single end point dropped
                                                                                                                    // and the PB time reset to -1 on both sides before
                                                                                                                    // the new box is computed.
                                                                                                                    setNewEnd = true;
                                                                                                                    ClientTickListener.setNewEnd = setNewEnd;
                                                                                                                    // Clearing endPos means only the box marks the end
                                                                                                                    // from now on.
                                                                                                                    endPos = null;
                                                                                                                    globTimerPb = -1;
                                                                                                                    ClientTickListener.globTimerPb = globTimerPb;
                                                                                                                    // The lengths are stored before the alignment is
                                                                                                                    // checked, so a refused alignment still leaves the
                                                                                                                    // new lengths in place.
                                                                                                                    endBoxLengthX = DoubleArgumentType.getDouble(context, "lengthX");
                                                                                                                    endBoxLengthY = DoubleArgumentType.getDouble(context, "lengthY");
                                                                                                                    endBoxLengthZ = DoubleArgumentType.getDouble(context, "lengthZ");
                                                                                                                    endBoxAlignment = StringArgumentType.getString(context, "alignment");

                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                                                                    // The end slot in listTupelMap is appended only for
                                                                                                                    // a first end box; moving an existing box keeps the
                                                                                                                    // one end entry it already has.
                                                                                                                    if (endBoxMiddlePos == null) {
                                                                                                                        // Eintrag fuer die Endzeiten anlegen
                                                                                                                        ClientTickListener.listTupelMap.add(ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                                                                                    }
                                                                                                                    // The middle is computed as for splits: center
                                                                                                                    // floors X and Z and adds 0.5, on rounds them to the
                                                                                                                    // nearest half, off keeps the point; center and on
                                                                                                                    // raise Y by half of endBoxLengthY.
                                                                                                                    if (Objects.equals(endBoxAlignment, "center")) {
                                                                                                                        // Mitte des Blocks
                                                                                                                        endBoxMiddlePos = new class_243(Math.floor(endBoxPlayerPos.method_10216()) + 0.5, endBoxPlayerPos.method_10214() + endBoxLengthY / 2, Math.floor(endBoxPlayerPos.method_10215()) + 0.5);
                                                                                                                    } else if (Objects.equals(endBoxAlignment, "on")) {
                                                                                                                        // auf die naechste Kante/Ecke runden
                                                                                                                        endBoxMiddlePos = new class_243(Math.round(endBoxPlayerPos.method_10216() * 2.0) / 2.0, endBoxPlayerPos.method_10214() + endBoxLengthY / 2, Math.round(endBoxPlayerPos.method_10215() * 2.0) / 2.0);
                                                                                                                    } else if (Objects.equals(endBoxAlignment, "off")) {
                                                                                                                        // exakte Position
                                                                                                                        endBoxMiddlePos = endBoxPlayerPos;
                                                                                                                    } else {
                                                                                                                        // No end box was set, so the end slot added above for a first one is taken back.
                                                                                                                        if (endBoxMiddlePos == null) ClientTickListener.listTupelMap.remove(ClientTickListener.listTupelMap.size() - 1);
                                                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - §calignment should be one of: center/on/off"));
                                                                                                                        return 0;
                                                                                                                    }
                                                                                                                    // With lengths 1, 0, 1 the printed middle lies at
                                                                                                                    // the block centre in X and Z and at the given Y.
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - boxCenter: " + endBoxMiddlePos));
                                                                                                                    return 0;
                                                                                                                })
                                                                                                                .suggests((ctx, builder) -> {
                                                                                                                    // Floors the current Z for the suggestion.
                                                                                                                    int zblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1350);
                                                                                                                    builder.suggest(zblock);
                                                                                                                    return builder.buildFuture();
                                                                                                                })
                                                                                                )
                                                                                                .suggests((ctx, builder) -> {
                                                                                                    int yblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1351);
                                                                                                    builder.suggest(yblock);
                                                                                                    return builder.buildFuture();
                                                                                                })
                                                                                )
                                                                                .suggests((ctx, builder) -> {
                                                                                    int xblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1352);
                                                                                    builder.suggest(xblock);
                                                                                    return builder.buildFuture();
                                                                                })
                                                                )
                                                                .executes(context -> {
                                                                    // Alignment form: the box is built from the current
                                                                    // position, stored in endBoxPlayerPos.
                                                                    setNewEnd = true;
                                                                    ClientTickListener.setNewEnd = setNewEnd;
                                                                    endPos = null;
                                                                    globTimerPb = -1;
                                                                    ClientTickListener.globTimerPb = globTimerPb;
                                                                    // This position is the base for Y and, for "on" and
                                                                    // "off", for X and Z too.
                                                                    endBoxPlayerPos = field_2035.field_1724.method_73189();
                                                                    endBoxLengthX = DoubleArgumentType.getDouble(context, "lengthX");
                                                                    endBoxLengthY = DoubleArgumentType.getDouble(context, "lengthY");
                                                                    endBoxLengthZ = DoubleArgumentType.getDouble(context, "lengthZ");
                                                                    endBoxAlignment = StringArgumentType.getString(context, "alignment");

                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                    // As in the coordinate form, the end slot is
                                                                    // appended only when no end box existed before.
                                                                    if (endBoxMiddlePos == null) {
                                                                        // Eintrag fuer die Endzeiten anlegen
                                                                        ClientTickListener.listTupelMap.add(ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                                                                    }
                                                                    // center takes X and Z from
                                                                    // method_24515().method_46558(); on rounds
                                                                    // endBoxPlayerPos to the nearest half; off uses
                                                                    // endBoxPlayerPos unchanged.
                                                                    if (Objects.equals(endBoxAlignment, "center")) {
                                                                        // Mitte des Blocks
                                                                        endBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), endBoxPlayerPos.method_10214() + endBoxLengthY / 2, field_2035.field_1724.method_24515().method_46558().method_10215());
                                                                    } else if (Objects.equals(endBoxAlignment, "on")) {
                                                                        // auf die naechste Kante/Ecke runden
                                                                        endBoxMiddlePos = new class_243(Math.round(endBoxPlayerPos.method_10216() * 2.0) / 2.0, endBoxPlayerPos.method_10214() + endBoxLengthY / 2, Math.round(endBoxPlayerPos.method_10215() * 2.0) / 2.0);
                                                                    } else if (Objects.equals(endBoxAlignment, "off")) {
                                                                        // exakte Position
                                                                        endBoxMiddlePos = (class_243) endBoxPlayerPos;
                                                                    } else {
                                                                        // No end box was set, so the end slot added above for a first one is taken back.
                                                                        if (endBoxMiddlePos == null) ClientTickListener.listTupelMap.remove(ClientTickListener.listTupelMap.size() - 1);
                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - §calignment should be one of: center/on/off"));
                                                                        return 0;
                                                                    }
                                                                    // The printed middle is the one ClientTickListener
                                                                    // receives on the next renderCounters call.
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - boxCenter: " + endBoxMiddlePos));
                                                                    return 0;
                                                                })
                                                                .suggests((ctx, builder) -> {
                                                                    // "center" is suggested as the alignment.
                                                                    builder.suggest("center");
                                                                    return builder.buildFuture();
                                                                })

                                                )

                                                .suggests((ctx, builder) -> {
                                                    // Suggests 1 for lengthZ.
                                                    builder.suggest("1");
                                                    return builder.buildFuture();
                                                })
                                        )
                                        .suggests((ctx, builder) -> {
                                            builder.suggest("0");
                                            return builder.buildFuture();
                                        })
                                )
                                .suggests((ctx, builder) -> {
                                    builder.suggest("1");
                                    return builder.buildFuture();
                                })
                        )
                        .executes(context -> {
                            // Bare /+endbox: a 1 by 0 by 1 box at the current position with centre
                            // alignment; the PB time is reset as in the other forms.
                            setNewEnd = true;
                            ClientTickListener.setNewEnd = setNewEnd;
                            endPos = null;
                            globTimerPb = -1;
                            ClientTickListener.globTimerPb = globTimerPb;
                            // With lengthY 0, the middle's Y equals this position's Y.
                            endBoxPlayerPos = field_2035.field_1724.method_73189();
                            endBoxLengthX = 1;
                            endBoxLengthY = 0;
                            endBoxLengthZ = 1;
                            endBoxAlignment = "center";

                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthX: 1"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthY: 0"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - lengthZ: 1"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - alignment: center"));

                            // Appended only when no end box existed before.
                            if (endBoxMiddlePos == null) {
                                // Eintrag fuer die Endzeiten anlegen
                                ClientTickListener.listTupelMap.add(ClientTickListener.Pair.of(ClientTickListener.attemptHistory.size(), new TreeMap<>()));
                            }
                            if (Objects.equals(endBoxAlignment, "center")) {
                                // Mitte des Blocks
                                endBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), endBoxPlayerPos.method_10214() + endBoxLengthY / 2, field_2035.field_1724.method_24515().method_46558().method_10215());
                            }
                            // The middle is printed for checking.
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7endBox - boxCenter: " + endBoxMiddlePos));
                            return 0;
                        })
        );

        // +startbox
        dispatcher.register(
                ClientCommandManager.literal(prefix + "startbox")
                        .then(ClientCommandManager.argument("lengthX", DoubleArgumentType.doubleArg())
                                .then(ClientCommandManager.argument("lengthY", DoubleArgumentType.doubleArg())
                                        .then(ClientCommandManager.argument("lengthZ", DoubleArgumentType.doubleArg())
                                                .then(
                                                        ClientCommandManager
                                                                .argument("alignment", StringArgumentType.string()) // Argument wie an die box position angepasst werden soll
                                                                .then(
                                                                        ClientCommandManager
                                                                                .argument("posX", CoordinateArgumentType.coordinate())
                                                                                .then(
                                                                                        ClientCommandManager
                                                                                                .argument("posY", CoordinateArgumentType.coordinate())
                                                                                                .then(
                                                                                                        ClientCommandManager
                                                                                                                .argument("posZ", CoordinateArgumentType.coordinate())
                                                                                                                .executes(context -> {
                                                                                                                    // Coordinate form of /+startbox; unlike /+endbox it
                                                                                                                    // changes neither listTupelMap nor setNewEnd, but it
                                                                                                                    // does reset the PB time.
                                                                                                                    class_243 playerPos = field_2035.field_1724.method_73189();
                                                                                                                    double posX = parseCoordinate(StringArgumentType.getString(context, "posX"), playerPos.field_1352);
                                                                                                                    double posY = parseCoordinate(StringArgumentType.getString(context, "posY"), playerPos.field_1351);
                                                                                                                    double posZ = parseCoordinate(StringArgumentType.getString(context, "posZ"), playerPos.field_1350);
                                                                                                                    class_243 startBoxPlayerPos = new class_243(posX, posY, posZ);

                                                                                                                    // The PB time is cleared on both sides before the
                                                                                                                    // new box is computed.
                                                                                                                    globTimerPb = -1;
                                                                                                                    ClientTickListener.globTimerPb = globTimerPb;
                                                                                                                    startBoxLengthX = DoubleArgumentType.getDouble(context, "lengthX");
                                                                                                                    startBoxLengthY = DoubleArgumentType.getDouble(context, "lengthY");
                                                                                                                    startBoxLengthZ = DoubleArgumentType.getDouble(context, "lengthZ");
                                                                                                                    startBoxAlignment = StringArgumentType.getString(context, "alignment");

                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                                                                    // Same alignment rules as the end and split boxes:
                                                                                                                    // floor + 0.5, round to the nearest half, or the
                                                                                                                    // exact point.
                                                                                                                    if (Objects.equals(startBoxAlignment, "center")) {
                                                                                                                        // Mitte des Blocks
                                                                                                                        startBoxMiddlePos = new class_243(Math.floor(startBoxPlayerPos.method_10216()) + 0.5, startBoxPlayerPos.method_10214() + startBoxLengthY / 2, Math.floor(startBoxPlayerPos.method_10215()) + 0.5);
                                                                                                                    } else if (Objects.equals(startBoxAlignment, "on")) {
                                                                                                                        // auf die naechste Kante/Ecke runden
                                                                                                                        startBoxMiddlePos = new class_243(Math.round(startBoxPlayerPos.method_10216() * 2.0) / 2.0, startBoxPlayerPos.method_10214() + startBoxLengthY / 2, Math.round(startBoxPlayerPos.method_10215() * 2.0) / 2.0);
                                                                                                                    } else if (Objects.equals(startBoxAlignment, "off")) {
                                                                                                                        // exakte Position
                                                                                                                        startBoxMiddlePos = startBoxPlayerPos;
                                                                                                                    } else {
                                                                                                                        // A refused alignment also removes the current start
                                                                                                                        // box, whereas /+endbox keeps its old box in that
                                                                                                                        // case.
                                                                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - §calignment should be one of: center/on/off"));
                                                                                                                        startBoxPlayerPos = null;
                                                                                                                        startBoxMiddlePos = null;
                                                                                                                        return 0;
                                                                                                                    }
                                                                                                                    // The new middle reaches ClientTickListener on the
                                                                                                                    // next renderCounters call.
                                                                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - boxCenter: " + startBoxMiddlePos));
                                                                                                                    return 0;
                                                                                                                })
                                                                                                                .suggests((ctx, builder) -> {
                                                                                                                    int zblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1350);
                                                                                                                    builder.suggest(zblock);
                                                                                                                    return builder.buildFuture();
                                                                                                                })
                                                                                                )
                                                                                                .suggests((ctx, builder) -> {
                                                                                                    int yblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1351);
                                                                                                    builder.suggest(yblock);
                                                                                                    return builder.buildFuture();
                                                                                                })
                                                                                )
                                                                                .suggests((ctx, builder) -> {
                                                                                    int xblock = (int) Math.floor(field_2035.field_1724.method_73189().field_1352);
                                                                                    builder.suggest(xblock);
                                                                                    return builder.buildFuture();
                                                                                })
                                                                )
                                                                .executes(context -> {
                                                                    // Alignment form, built from the current position of
                                                                    // field_1724.
                                                                    globTimerPb = -1;
                                                                    ClientTickListener.globTimerPb = globTimerPb;
                                                                    // Stored in the field, so this form leaves the start
                                                                    // point of the box behind for later reads.
                                                                    startBoxPlayerPos = field_2035.field_1724.method_73189();
                                                                    startBoxLengthX = DoubleArgumentType.getDouble(context, "lengthX");
                                                                    startBoxLengthY = DoubleArgumentType.getDouble(context, "lengthY");
                                                                    startBoxLengthZ = DoubleArgumentType.getDouble(context, "lengthZ");
                                                                    startBoxAlignment = StringArgumentType.getString(context, "alignment");

                                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthX: " + DoubleArgumentType.getDouble(context, "lengthX")));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthY: " + DoubleArgumentType.getDouble(context, "lengthY")));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthZ: " + DoubleArgumentType.getDouble(context, "lengthZ")));
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - alignment: " + StringArgumentType.getString(context, "alignment")));

                                                                    // center takes X and Z from
                                                                    // method_24515().method_46558(); on and off work on
                                                                    // startBoxPlayerPos.
                                                                    if (Objects.equals(startBoxAlignment, "center")) {
                                                                        // Mitte des Blocks
                                                                        startBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), startBoxPlayerPos.method_10214() + startBoxLengthY / 2, field_2035.field_1724.method_24515().method_46558().method_10215());
                                                                    } else if (Objects.equals(startBoxAlignment, "on")) {
                                                                        // auf die naechste Kante/Ecke runden
                                                                        startBoxMiddlePos = new class_243(Math.round(startBoxPlayerPos.method_10216() * 2.0) / 2.0, startBoxPlayerPos.method_10214() + startBoxLengthY / 2, Math.round(startBoxPlayerPos.method_10215() * 2.0) / 2.0);
                                                                    } else if (Objects.equals(startBoxAlignment, "off")) {
                                                                        // exakte Position
                                                                        startBoxMiddlePos = (class_243) startBoxPlayerPos;
                                                                    } else {
                                                                        // As in the coordinate form, a refused alignment
                                                                        // clears the stored point and the middle.
                                                                        context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - §calignment should be one of: center/on/off"));
                                                                        startBoxPlayerPos = null;
                                                                        startBoxMiddlePos = null;
                                                                        return 0;
                                                                    }
                                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - boxCenter: " + startBoxMiddlePos));
                                                                    return 0;
                                                                })
                                                                .suggests((ctx, builder) -> {
                                                                    builder.suggest("center");
                                                                    return builder.buildFuture();
                                                                })

                                                )

                                                .suggests((ctx, builder) -> {
                                                    builder.suggest("1");
                                                    return builder.buildFuture();
                                                })
                                        )
                                        .suggests((ctx, builder) -> {
                                            builder.suggest("0");
                                            return builder.buildFuture();
                                        })
                                )
                                .suggests((ctx, builder) -> {
                                    builder.suggest("1");
                                    return builder.buildFuture();
                                })
                        )
                        .executes(context -> {
                            // Bare form: a 1 by 0 by 1 box at the current position, centred.
                            globTimerPb = -1;
                            ClientTickListener.globTimerPb = globTimerPb;
                            startBoxPlayerPos = field_2035.field_1724.method_73189();
                            startBoxLengthX = 1;
                            startBoxLengthY = 0;
                            startBoxLengthZ = 1;
                            startBoxAlignment = "center";

                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthX: 1"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthY: 0"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - lengthZ: 1"));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - alignment: center"));

                            if (Objects.equals(startBoxAlignment, "center")) {
                                // Mitte des Blocks
                                startBoxMiddlePos = new class_243(field_2035.field_1724.method_24515().method_46558().method_10216(), startBoxPlayerPos.method_10214() + startBoxLengthY / 2, field_2035.field_1724.method_24515().method_46558().method_10215());
                            }
                            // The middle is printed for checking and reaches the listener on the
                            // next renderCounters call.
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7startBox - boxCenter: " + startBoxMiddlePos));
                            return 0;
                        })
        );

        // +startpos
        dispatcher.register(ClientCommandManager
                .literal(prefix + "startpos") // Command startpos
                .then(
                        ClientCommandManager.argument("allowRun", IntegerArgumentType.integer())
                                .then(
                                        ClientCommandManager.argument("radius", DoubleArgumentType.doubleArg())
                                                .executes(context -> {
                                                    // Sets the start point to the current position of
                                                    // field_1724 and writes it, the allowRun flag and
                                                    // the radius to ClientTickListener straight away.
                                                    startPos = field_2035.field_1724.method_73189();
                                                    ClientTickListener.startPos = startPos;
                                                    // allowRun 1 means true; any other integer means
                                                    // false.
                                                    allowRunAfterStart = IntegerArgumentType.getInteger(context, "allowRun") == 1;
                                                    ClientTickListener.allowRunAfterStart = allowRunAfterStart;
                                                    // The radius is taken as typed before the zero check
                                                    // below.
                                                    startPosDistant = DoubleArgumentType.getDouble(context, "radius");
                                                    // A radius of exactly 0 is stored as 0.000001;
                                                    // negative values pass unchanged. The confirmation
                                                    // still shows the radius as typed.
                                                    if (startPosDistant == 0) startPosDistant = 0.000001;
                                                    ClientTickListener.startPosDistant = startPosDistant;
                                                    // pb zuruecksetzen
                                                    globTimerPb = -1;
                                                    // Setting a new start point also clears the PB time
                                                    // on both sides.
                                                    ClientTickListener.globTimerPb = globTimerPb;
                                                    context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                    // Prints the allowRun flag and the typed radius.
                                                    context.getSource().sendFeedback(class_2561.method_43470("§8| §7startpos - allowRun: " + allowRunAfterStart + " / " + "radius: " + DoubleArgumentType.getDouble(context, "radius")));
                                                    return 0;
                                                })
                                                .suggests((ctx, builder) -> {
                                                    // Suggests 0.0 for the radius, which the zero check
                                                    // turns into 0.000001.
                                                    builder.suggest("0.0");
                                                    return builder.buildFuture();
                                                })
                                )
                                .suggests((ctx, builder) -> {
                                    // Suggests 1 for allowRun.
                                    builder.suggest("1");
                                    return builder.buildFuture();
                                })
                )
        );
        // +pracpos
        dispatcher.register(ClientCommandManager
                .literal(prefix + "pracpos") // Command pracpos
                .then(ClientCommandManager
                        .argument("radius", DoubleArgumentType.doubleArg())
                        .executes(context -> {
                            // Records the current position and ClientTickListener.currentSplit as
                            // the practice point and split, with the same zero-radius rule as
                            // /+startpos.
                            ClientTickListener.pracPos = field_2035.field_1724.method_73189();
                            // The split the listener is at now becomes the practice split.
                            ClientTickListener.pracSplit = ClientTickListener.currentSplit;
                            startPosDistant = DoubleArgumentType.getDouble(context, "radius");
                            ClientTickListener.pracPosDistant = DoubleArgumentType.getDouble(context, "radius");
                            // A practice radius of exactly 0 is stored as 0.000001, as for the
                            // start radius.
                            if (ClientTickListener.pracPosDistant == 0) ClientTickListener.pracPosDistant = 0.000001;
                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7pracpos set - radius: " + DoubleArgumentType.getDouble(context, "radius")));
                            return 0;
                        })
                        .suggests((ctx, builder) -> {
                            // Suggests 1 as the practice radius.
                            builder.suggest("1");
                            return builder.buildFuture();
                        })
                )
        );

        // +visibility
        dispatcher.register(
                ClientCommandManager.literal(prefix + "visibility")
                        .then(
                                ClientCommandManager.argument("global", IntegerArgumentType.integer())
                                        .then(
                                                ClientCommandManager.argument("normal", IntegerArgumentType.integer())
                                                        .then(
                                                                ClientCommandManager.argument("hide_if_zero", IntegerArgumentType.integer())
                                                                        .executes(context -> {
                                                                            // Three-argument form: each argument is 1 for true
                                                                            // and any other number for false, and all three
                                                                            // values are saved.
                                                                            mainVisibility = IntegerArgumentType.getInteger(context, "normal") == 1;
                                                                            globalVisibility = IntegerArgumentType.getInteger(context, "global") == 1;
                                                                            hideIfZero = IntegerArgumentType.getInteger(context, "hide_if_zero") == 1;
                                                                            // Sendet bestaetigung an den Spieler zurueck
                                                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7global: " + globalVisibility));
                                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7normal: " + mainVisibility));
                                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7hide if zero: " + hideIfZero));
                                                                            // The three settings are written to the config and
                                                                            // saved together.
                                                                            config.globalVisibility = globalVisibility;
                                                                            config.mainVisibility = mainVisibility;
                                                                            config.hideIfZero = hideIfZero;
                                                                            config.save();
                                                                            return 0;
                                                                        })

                                                                        .suggests((ctx, builder) -> {
                                                                            // Suggests 0 for hide_if_zero.
                                                                            builder.suggest("0");
                                                                            return builder.buildFuture();
                                                                        })

                                                        )
                                                        .executes(context -> {
                                                            // Two-argument form: hideIfZero keeps its value.
                                                            mainVisibility = IntegerArgumentType.getInteger(context, "normal") == 1;
                                                            globalVisibility = IntegerArgumentType.getInteger(context, "global") == 1;
                                                            // Sendet bestaetigung an den Spieler zurueck
                                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7global: " + globalVisibility));
                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7normal: " + mainVisibility));
                                                            config.globalVisibility = globalVisibility;
                                                            config.mainVisibility = mainVisibility;
                                                            config.save();
                                                            return 0;
                                                        })

                                                        .suggests((ctx, builder) -> {
                                                            // Suggests 1 for the normal counter.
                                                            builder.suggest("1");
                                                            return builder.buildFuture();
                                                        })

                                        )
                                        .suggests((ctx, builder) -> {
                                            // Suggests 1 for the global counter.
                                            builder.suggest("1");
                                            return builder.buildFuture();
                                        })
                        )
        );

        // +counterpos
        dispatcher.register(
                ClientCommandManager.literal(prefix + "counterpos")
                        .then(
                                ClientCommandManager.argument("x", IntegerArgumentType.integer())
                                        .then(
                                                ClientCommandManager.argument("y", IntegerArgumentType.integer())
                                                        .then(
                                                                // drittes Argument: Ausrichtung L/R/C
                                                                ClientCommandManager.argument("alignment", StringArgumentType.string())
                                                                        .executes(context -> {
                                                                            // The values are echoed before they are checked, so
                                                                            // a wrong alignment letter is still shown in the
                                                                            // echo.
                                                                            context.getSource().sendFeedback(class_2561.method_43470(" "));
                                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7x: " + IntegerArgumentType.getInteger(context, "x")));
                                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7y: " + IntegerArgumentType.getInteger(context, "y")));
                                                                            context.getSource().sendFeedback(class_2561.method_43470("§8| §7alignment: " + StringArgumentType.getString(context, "alignment")));
                                                                            // x and y are applied before the alignment is
                                                                            // checked, so a wrong alignment still moves the
                                                                            // counters.
                                                                            posX = IntegerArgumentType.getInteger(context, "x");
                                                                            posY = IntegerArgumentType.getInteger(context, "y");
                                                                            // Only upper-case L, R and C match; any other text,
                                                                            // lower case included, prints a hint and keeps the
                                                                            // previous alignment.
                                                                            if (Objects.equals(StringArgumentType.getString(context, "alignment"), "L")) {
                                                                                alignmentNew = "left";
                                                                            } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "R")) {
                                                                                alignmentNew = "right";
                                                                            } else if (Objects.equals(StringArgumentType.getString(context, "alignment"), "C")) {
                                                                                alignmentNew = "center";
                                                                            } else {
                                                                                // The hint does not stop the command; the position
                                                                                // and the unchanged alignment are still saved below.
                                                                                context.getSource().sendFeedback(class_2561.method_43470("§calignment"+ " should be L/R/C"));
                                                                            }
                                                                            // The position and alignment are saved together, so
                                                                            // the derived alignment from loadConfig also reaches
                                                                            // the config here.
                                                                            config.posX = posX;
                                                                            config.posY = posY;
                                                                            config.alignmentNew = alignmentNew;
                                                                            config.save();
                                                                            return 0;
                                                                        })
                                                        )
                                        )
                        )
        );


    }
}
