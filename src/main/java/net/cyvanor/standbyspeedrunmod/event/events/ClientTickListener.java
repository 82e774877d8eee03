/*
 * Times parkour runs on the client, one tick at a time. A run starts at a start point or in a
 * start box, passes split boxes in order, and ends in an end box. Each split and finish goes to
 * chat, compared against a personal best and per-split bests. Most state sits in public static
 * fields that other code can read and set, while onTick advances it, so register must run once for
 * any of it to happen. A practice position times from a chosen split and leaves stored records
 * alone. The same tick also handles a checkpoint item, a left-click reset command and an optional
 * random WAV sound on reset.
 */
package net.cyvanor.standbyspeedrunmod.event.events;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1659;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2374;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.cyvanor.standbyspeedrunmod.MainMod;

public class ClientTickListener {

    /**
     * Position object from the previous handled tick. While it is null, onTick skips all run logic
     * and only records the position, so timing starts one tick after a player first exists.
     */
    private static class_2374 lastPlayerPos = null;
    private static float lastPlayerRotX = 0F, lastPlayerRotY = 0F;
    /**
     * tickCounter as it was on the previous tick. The idle counter compares against it.
     */
    private static int lastCounter = 0;

    /**
     * Set once the end box is reached. While true, globTimer and globTickCounter stop until a
     * start or practice reset clears it.
     */
    public static boolean finished = false;

    /**
     * Ticks since the current run started. This value appears in split and end messages, and
     * reaching 20 triggers counting the run as an attempt.
     */
    private static int globTimer = 0;
    /**
     * Set when height rises compared with the last tick and cleared only on ground, so it stays
     * true through the falling part of a jump.
     */
    private static boolean inJump = false;

    /**
     * Set by a start-point reset when allowRunAfterStart is false. It keeps globTickCounter from
     * counting until the player leaves the ground or begins a new jump.
     */
    public static boolean justReseted = false;
    /**
     * Without countUpWhileFalling, counts ground ticks and reads 0 on the landing tick. With it,
     * counts every non-jumping tick and resets when a jump ends.
     */
    public static int tickCounter = 0;
    public static int globTickCounter = 0;

    public static class_2374 startPos = null;
    public static class_2374 pracPos = null;
    /**
     * Radius around startPos. It is compared with a squared distance, and the height must also
     * match startPos within 0.000001.
     */
    public static double startPosDistant = 0.000001;
    public static double pracPosDistant = 0.000001;
    public static boolean allowRunAfterStart = false;
    /**
     * Split times of the current non-practice run, in order. The whole list becomes pbSplitList
     * when the run ends as a new personal best.
     */
    private static List<Integer> currentRunSplitList = new ArrayList<>();
    /**
     * While either flag is true, split and end detection is skipped. A start clears both.
     */
    public static boolean setNewSplit = false,setNewEnd = false;
    /**
     * 1-based number of the next split to reach. It is the key into splitMap, and minus one it
     * indexes listTupelMap and hiddenSplits.
     */
    public static int currentSplit = 1;
    public static int pracSplit = 1;
    private static boolean pracReset=false;

    /**
     * The start box resets a run only while this is true. Entering the box clears it, and the
     * start point or a non-practice finish sets it again. So walking back into the box mid-run
     * does not restart the timer.
     */
    private static boolean restart = true;

    public static class_243 startBoxMiddlePos = null;

    /**
     * Best finish time in ticks, with -1 meaning no personal best yet.
     */
    public static int globTimerPb=-1;
    public static boolean toggleSplitMode = false;
    public static double startBoxLengthX=0,startBoxLengthY=0,startBoxLengthZ=0;
    public static class_2374 endPos =null;
    public static double endPosDistant =1;
    public static List<Integer> pbSplitList =new ArrayList<>();
    /**
     * Per split number an array of seven values: box lengths X, Y, Z at 0 to 2, box middle X, Y, Z
     * at 3 to 5, and the best time in ticks at 6, where -1 means none yet.
     */
    public static Map<Integer, Double[]> splitMap =new HashMap<>();
    public static class_243 endBoxMiddlePos =null;
    public static double endBoxLengthX=0,endBoxLengthY=0,endBoxLengthZ=0;

    /**
     * Immutable key/value holder. Entries that onTick adds to listTupelMap start with key 0.
     */
    public record Pair<K, V>(K key, V value) {
        public static <K, V> Pair<K, V> of(K key, V value) {
            return new Pair<>(key, value);
        }

    }

    private static int waitTick=0;
    private static boolean hiddenChat =false;
    /**
     * -1 means idle. Setting it to 0 makes the next three ticks apply facingY and facingX as
     * rotation, after which it returns to -1.
     */
    private static int changeFacing=-1;
    public static float facingY=0F,facingX=0F;
    /**
     * From 0, counts up one per tick until it passes 100, then falls back to -1.
     */
    public static int changeTitle=-1;
    private static boolean wasLeftClicking = false;
    private static boolean wasRightClicking = false;
    /**
     * Checkpoint position and rotation saved by the right-click item, and used later by the
     * teleport item.
     */
    private static class_243 cpPos = null;
    private static float cpYaw = 0f, cpPitch = 0f;
    public static boolean leftClickRestart = true;
    public static boolean facingExists = false,toggleTitle=false;
    /**
     * One entry per split, plus one more at index splitMap.size() for the end. Each value maps a
     * time in ticks to how often that exact time was reached.
     */
    public static List<Pair<Integer, Map<Integer, Integer>>> listTupelMap = new ArrayList<>();
    /**
     * One list per counted attempt, holding its split times and end time. Splits not reached
     * before the end are filled with -2.
     */
    public static List<List<Integer>> attemptHistory = new ArrayList<>();
    private static boolean countedRunAsAttempt=false;
    /**
     * Run length for each attempt, parallel to attemptHistory. The last entry is overwritten as
     * the run goes on.
     */
    public static List<Integer> runLengthList = new ArrayList<>();
    /**
     * Parallel to listTupelMap. A true entry keeps the chat message for that split, or for the
     * end, from being sent.
     */
    public static List<Boolean> hiddenSplits = new ArrayList<>();
    /**
     * Consecutive ticks in which tickCounter stayed unchanged and nonzero, or the position object
     * and both rotations stayed identical. Any change resets it to 0.
     */
    public static int notChangedOrAfk=0;
    private static boolean wasOnGround = false;
    public static boolean countUpWhileFalling=false;
    public static int airTimeCounter=0;
    private static int lastAirTime=0;
    /**
     * Ticks since field_7478 was last true. Splits and the end are recorded only when this exceeds
     * 5.
     */
    private static int mayPlayerFlyChanged=0;
    /**
     * Distance from the widened end box on the last tick outside it. Any height outside the box
     * adds 9999, so only horizontal gaps stay below the 1000 shown limit.
     */
    private static double lastDistanceToEndBox=0;
    private static double lastDistanceToStartBox=0;
    public static boolean toggleTimeFormat=true;
    /**
     * Ticksave distance stored with the current personal best. 9999 is the value before any best
     * exists.
     */
    public static double tickSaveDistancePb=9999;
    /**
     * 0 disables the sound. A value n gives a 1 in n chance on each reset of a counted attempt.
     */
    public static int jumpscareChance = 0;
    /**
     * 1-based slot number passed minus one on reset. -1 disables it.
     */
    public static int resetSlot = -1;


    /**
     * Creates the sound folder first, then hooks onTick to the end of every client tick.
     */
    public static void register() {
        ensureJumpscareDirExists();
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickListener::onTick);

    }

    /**
     * The order of steps matters: movement counters, attempt counting, start, practice, end,
     * splits, then the delayed chat reset, idle tracking and mouse input. A start found this tick
     * sets onStart, which suppresses end and split checks for the rest of the tick.
     */
    private static void onTick(class_310 client) {
        // With no player, or while method_1493 is true, nothing advances and lastPlayerPos keeps
        // its old value. The next handled tick then compares against the last tick that ran.
        if(client.field_1724 == null)
            return;
        if(client.method_1493())
            return;

        if(lastPlayerPos != null) {
            if (!finished)
                globTimer++;

            // Height change since the previous handled tick. Any positive value counts as the
            // start or continuation of a jump.
            double velY = client.field_1724.method_73189().field_1351 - lastPlayerPos.method_10214();
            boolean velocityUP = velY > 0;
            boolean mayPlayerFly = client.field_1724.method_31549().field_7478;
            if(mayPlayerFly)
                mayPlayerFlyChanged=0;
            else
                mayPlayerFlyChanged++;
            boolean prevInJump = inJump;
            if (velocityUP) {
                inJump = true;
            }
            boolean isOnGround = client.field_1724.method_24828();
            // Leaving the ground ends the post-reset block, except in falling mode, where only a
            // new jump ends it.
            if (!countUpWhileFalling && !isOnGround)
                justReseted = false;
            if (isOnGround) {
                inJump = false;
                if (!countUpWhileFalling) {
                    tickCounter++;
                    // Counts only ground ticks that follow a ground tick, so the landing tick
                    // itself is not counted.
                    if (!justReseted && wasOnGround && !finished) {
                        globTickCounter++;
                    }
                }
                // On landing the landing tick is added too. After 10 air ticks the counter grows
                // by 11. A single air tick followed by a landing with no height change nets 1 + 1
                // - 2 = 0, so a one-tick ground flicker adds nothing.
                if (!wasOnGround) {
                    airTimeCounter++;
                    if (lastAirTime == 1 && velY == 0) {
                        airTimeCounter = airTimeCounter - 2;
                    }
                    lastAirTime = 0;
                }
            } else {
                lastAirTime++;
                airTimeCounter++;
            }

            if (inJump && !prevInJump)
                justReseted = false;


            // In falling mode every non-jumping tick counts, including the fall after the peak.
            // The tick where a jump ends, which can only be a ground tick, restarts tickCounter at
            // 0 instead of adding to globTickCounter.
            if (countUpWhileFalling) {
                if (!inJump) {
                    tickCounter++;
                    if (prevInJump) {
                        tickCounter = 0;
                    } else if (!justReseted && !finished) {
                        globTickCounter++;
                    }
                }
            } else {
                // Runs after the increment above, so the landing tick leaves tickCounter at 0 and
                // the next ground tick reads 1.
                if (!wasOnGround && isOnGround) {
                    tickCounter = 0;
                }
            }

            wasOnGround = isOnGround;

            // A run counts as an attempt once it reaches 20 ticks, and only when records exist.
            // With a start box, the box must have started this run, which is what a false restart
            // means. Without a box, any run counts.
            if (globTimer==20 && !countedRunAsAttempt && listTupelMap!=null&&!listTupelMap.isEmpty()){
                if (startBoxMiddlePos!=null&&!restart){
                    attemptHistory.add(new ArrayList<>());
                    runLengthList.add(globTimer);
                    countedRunAsAttempt=true;
                }else if (startBoxMiddlePos==null){
                    attemptHistory.add(new ArrayList<>());
                    runLengthList.add(globTimer);
                    countedRunAsAttempt=true;
                }

            }

            boolean onStart = false;
            if (startPos != null) {
                double absYDistance = Math.abs(client.field_1724.method_73189().method_10214() - startPos.method_10214());
                // The player must be within startPosDistant in full 3D distance and also at the
                // same height within 0.000001. Standing on the point therefore resets every tick.
                if (client.field_1724.method_73189().method_1028(startPos.method_10216(), startPos.method_10214(), startPos.method_10215()) <= startPosDistant * startPosDistant && absYDistance <= 0.000001) {
                    //Start
                    currentRunSplitList = new ArrayList<>();
                    // Only an attempt that was already counted gets its final length stored, a
                    // chance at the sound and the slot change. Resets in the first 20 ticks before
                    // any split skip all three.
                    if (countedRunAsAttempt && !runLengthList.isEmpty() && listTupelMap!=null && !listTupelMap.isEmpty()){
                        runLengthList.set(runLengthList.size()-1, globTimer);
                        // --- Jumpscare bei Reset innerhalb eines Runs (nur wenn run gezählt wurde) ---
                        Random rnd = new Random();
                        // nextInt(jumpscareChance) returns 0 with probability 1/jumpscareChance.
                        // With 4, about one counted reset in four plays a sound.
                        if (jumpscareChance > 0 && rnd.nextInt(jumpscareChance) == 0){
                            // spiele einen zufälligen Sound aus config/jumpscaresoundsWAV
                            playRandomJumpscare(client);
                        }

                        if (resetSlot != -1)
                            client.field_1724.method_31548().method_61496(resetSlot-1);

                    }
                    countedRunAsAttempt = false;
                    setNewSplit = false;
                    setNewEnd = false;
                    currentSplit = 1;
                    globTickCounter = 0;
                    globTimer = 0;
                    finished = false;
                    restart = true;
                    onStart = true;
                    // When runs may begin right after the start, justReseted stays as it was, so
                    // globTickCounter counts at once.
                    if (!allowRunAfterStart)
                        justReseted = true;
                    // Reaching the start ends practice mode.
                    pracPos = null;
                }
            }
            if (startBoxMiddlePos != null) {
                double absXDistance = Math.abs(lastPlayerPos.method_10216() - startBoxMiddlePos.method_10216());
                // Height uses only the current position and is rounded to 10 decimals, so tiny
                // floating-point leftovers at the box edge do not decide the result.
                double absYDistance = BigDecimal.valueOf(Math.abs(client.field_1724.method_73189().method_10214() - startBoxMiddlePos.method_10214())).setScale(10, RoundingMode.HALF_DOWN).doubleValue();
                double absZDistance = Math.abs(lastPlayerPos.method_10215() - startBoxMiddlePos.method_10215());
                double absXDistanceNow = Math.abs(client.field_1724.method_73189().method_10216() - startBoxMiddlePos.method_10216());
                double absZDistanceNow = Math.abs(client.field_1724.method_73189().method_10215() - startBoxMiddlePos.method_10215());

                // X and Z are widened by 0.3 on each side, and they pass if either the previous or
                // the current position is inside on both axes. With length X of 1, the limit is
                // 0.5 + 0.3 = 0.8 from the middle.
                if (absYDistance <= startBoxLengthY /2 && ((absXDistance <= startBoxLengthX /2 +0.3 && absZDistance <= startBoxLengthZ /2+0.3) || (absXDistanceNow <= startBoxLengthX /2 +0.3 && absZDistanceNow <= startBoxLengthZ /2+0.3))) {
                    //Start
                    if (restart) {
                        currentRunSplitList = new ArrayList<>();
                        countedRunAsAttempt = false;
                        setNewSplit = false;
                        setNewEnd = false;
                        restart = false;
                        globTickCounter = 0;
                        globTimer = 0;
                        finished = false;
                        currentSplit = 1;
                        onStart = true;
                        pracPos = null;
                    }
                }else{
                    // Distance to the start box is tracked only while a new start is still
                    // allowed. That last value is what the split hover shows.
                    if (restart){
                        double dx = Math.abs(client.field_1724.method_73189().method_10216() - startBoxMiddlePos.method_10216());
                        double dy = Math.abs(client.field_1724.method_73189().method_10214() - startBoxMiddlePos.method_10214());
                        double dz = Math.abs(client.field_1724.method_73189().method_10215() - startBoxMiddlePos.method_10215());

                        // Distances are measured to the widened box. A player 1.0 from the middle
                        // of a box with length 1 on X, and inside on Z and height, is 1.0 - 0.5 -
                        // 0.3 = 0.2 away.
                        dx = dx - startBoxLengthX / 2 - 0.3;
                        dy -= ( startBoxLengthY / 2);
                        dz = dz - startBoxLengthZ / 2 - 0.3;

                        dx = Math.max(dx, 0);
                        dy = Math.max(dy, 0);
                        // Any vertical gap becomes 9999, so the result fails the below-1000 check
                        // and no distance is shown.
                        if(dy != 0)
                            dy = 9999;
                        dz = Math.max(dz, 0);


                        lastDistanceToStartBox = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    }
                }

            }
            // Stays true for the whole tick whenever pracPos is set, which makes the end and split
            // code below record nothing permanent.
            boolean pracPosExist=false;
            if (pracPos != null) {
                pracPosExist=true;
                double absYDistance = Math.abs(client.field_1724.method_73189().method_10214() - pracPos.method_10214());
                // Same point test as the start. Standing here arms a practice restart and clears
                // finished.
                if (client.field_1724.method_73189().method_1028(pracPos.method_10216(), pracPos.method_10214(), pracPos.method_10215()) <= pracPosDistant * pracPosDistant && absYDistance <= 0.000001) {
                    //Ircreset pracsplit
                    pracReset = true;
                    finished = false;
                }else if (pracReset) {
                    // After leaving the practice point, the first split box containing the player
                    // becomes the practice split. HashMap iteration order is unspecified, so
                    // overlapping boxes may match either split.
                    for (Integer iterationSplit : splitMap.keySet()) {
                        if (!setNewSplit && !onStart && !mayPlayerFly) {
                            double absXDistance = Math.abs(lastPlayerPos.method_10216() - splitMap.get(iterationSplit)[3]);
                            absYDistance = BigDecimal.valueOf(Math.abs(client.field_1724.method_73189().method_10214() - splitMap.get(iterationSplit)[4])).setScale(10, RoundingMode.HALF_DOWN).doubleValue();
                            double absZDistance = Math.abs(lastPlayerPos.method_10215() - splitMap.get(iterationSplit)[5]);
                            double absXDistanceNow = Math.abs(client.field_1724.method_73189().method_10216() - splitMap.get(iterationSplit)[3]);
                            double absZDistanceNow = Math.abs(client.field_1724.method_73189().method_10215() - splitMap.get(iterationSplit)[5]);

                            if (absYDistance <= splitMap.get(iterationSplit)[1] / 2 && ((absXDistance <= splitMap.get(iterationSplit)[0] / 2 + 0.3 && absZDistance <= splitMap.get(iterationSplit)[2] / 2 + 0.3) || (absXDistanceNow <= splitMap.get(iterationSplit)[0] / 2 + 0.3 && absZDistanceNow <= splitMap.get(iterationSplit)[2] / 2 + 0.3))) {
                                // Practice-Split gefunden, in dem sich der Spieler befindet
                                currentSplit = iterationSplit;
                                pracSplit = currentSplit;
                                // Clearing pracReset means this scan runs only once per visit to
                                // the practice point.
                                globTickCounter = 0;
                                pracReset = false;
                                break;
                            }
                        }
                    }
                }



            }

            // End detection is skipped on a start tick and while a new split or end is being set.
            if (endBoxMiddlePos != null && !setNewEnd && !onStart && !setNewSplit) {
                double absXDistance = Math.abs(lastPlayerPos.method_10216() - endBoxMiddlePos.method_10216());
                double absYDistance = BigDecimal.valueOf(Math.abs(client.field_1724.method_73189().method_10214() - endBoxMiddlePos.method_10214())).setScale(10, RoundingMode.HALF_DOWN).doubleValue();
                double absZDistance = Math.abs(lastPlayerPos.method_10215() - endBoxMiddlePos.method_10215());
                double absXDistanceNow = Math.abs(client.field_1724.method_73189().method_10216() - endBoxMiddlePos.method_10216());
                double absZDistanceNow = Math.abs(client.field_1724.method_73189().method_10215() - endBoxMiddlePos.method_10215());

                if (absYDistance <= endBoxLengthY /2 && ((absXDistance <= endBoxLengthX /2 +0.3 && absZDistance <= endBoxLengthZ /2+0.3) || (absXDistanceNow <= endBoxLengthX /2 +0.3 && absZDistanceNow <= endBoxLengthZ /2+0.3))) {
                    // Only the first end tick of a run reports. It is skipped entirely if flying
                    // was allowed within the last 5 ticks.
                    if (!finished && mayPlayerFlyChanged>5) {
                        // Pads so index splitMap.size(), the end slot, exists. With 3 splits the
                        // list reaches 4 entries.
                        while(listTupelMap.size()<splitMap.size()+1){
                            listTupelMap.add(Pair.of(0,new TreeMap<>()));
                        }
                        if (hiddenSplits.size() < listTupelMap.size()) {
                            for (int i = hiddenSplits.size(); i < listTupelMap.size(); i++) {
                                hiddenSplits.add(false);
                            }
                        }

                        String endString="<end>";

                        // Practice finishes only print a message. Normal finishes are stored as
                        // attempts and counted in the end slot.
                        if(!pracPosExist) {
                            if (!countedRunAsAttempt) {
                                attemptHistory.add(new ArrayList<>());
                                runLengthList.add(globTimer);
                                countedRunAsAttempt = true;
                            }
                            // Fills missing split times with -2 up to the split count before
                            // adding the end time. With 3 splits and only the first reached, the
                            // attempt becomes [t1, -2, -2, end].
                            while (attemptHistory.get(attemptHistory.size() - 1).size() < splitMap.size()) {
                                attemptHistory.get(attemptHistory.size() - 1).add(-2);
                            }
                            attemptHistory.get(attemptHistory.size() - 1).add(globTimer);
                            runLengthList.set(runLengthList.size()-1, globTimer);
                            Map<Integer, Integer> map = listTupelMap.get(splitMap.size()).value();
                            int currentValue = map.getOrDefault(globTimer, 0);
                            map.put(globTimer, currentValue + 1);
                            // Lets the start box begin a new run again.
                            restart = true;
                        }else{
                            endString="<prac end>";
                        }
                        String convertedTime=formatTicksEnd(globTimer);
                        String distStr = "";
                        if (lastDistanceToEndBox < 1000)
                            distStr="\n§fticksave distance: §7" + formatDynamic(lastDistanceToEndBox);
                        // Signed difference to the best finish, formatted as a time when
                        // toggleTimeFormat is on. With 1180 against a best of 1200 ticks, -20
                        // becomes "-1.000".
                        int splitDelta = globTimer-globTimerPb;
                        String splitPbDeltaText = String.valueOf(splitDelta);
                        if (toggleTimeFormat){
                            splitPbDeltaText = formatTicks(Math.abs(splitDelta));
                            if (splitDelta<0)
                                splitPbDeltaText = "-" + splitPbDeltaText;
                        }

                        // The first finish becomes the personal best, unless it is a practice
                        // finish.
                        if (globTimerPb == -1) {
                            if (!pracPosExist) {
                                pbSplitList = currentRunSplitList;
                                tickSaveDistancePb = lastDistanceToEndBox;
                                globTimerPb = globTimer;
                            }
                            class_5250 message = class_2561.method_43470("§7" + endString + "§f " + globTimer + " §7§o(" + convertedTime + ")");
                            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB end:§7 [-]" + distStr));
                            if (toggleSplitMode) {
                                message = class_2561.method_43470("§7" + endString + "§f " + globTimer + "§7 [-] §7§o(" + convertedTime + ")");
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP end:§7 [-]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            // After all splits, currentSplit is splitMap.size() + 1, so this reads
                            // the end slot that the padding above created.
                            if (!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                        } else if (globTimer < globTimerPb) {
                            if (!pracPosExist) {
                                pbSplitList = currentRunSplitList;
                            }
                            class_5250 message = class_2561.method_43470("§7" + endString + "§f " + globTimer + "§6 [" + splitPbDeltaText + "] §7§o(" + convertedTime + ")");
                            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB end:§a [" + splitPbDeltaText + "]" + distStr));
                            if (toggleSplitMode) {
                                message = class_2561.method_43470("§7" + endString + "§f " + globTimer + "§a [" + splitPbDeltaText + "] §7§o(" + convertedTime + ")");
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP end:§6 [" + splitPbDeltaText + "]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                            if (!pracPosExist) {
                                globTimerPb = globTimer;
                                tickSaveDistancePb = lastDistanceToEndBox;
                            }
                        }else if (globTimer==globTimerPb){
                            class_5250 message = class_2561.method_43470("§7" + endString + "§f " + globTimer + "§7 [" + splitPbDeltaText + "] §7§o(" + convertedTime + ")");
                            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB end:§7 [" + splitPbDeltaText + "]" + distStr));
                            if (toggleSplitMode) {
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP end:§7 [" + splitPbDeltaText + "]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                        }else {
                            class_5250 message = class_2561.method_43470("§7" + endString + "§f " + globTimer + "§c [+" + splitPbDeltaText + "] §7§o(" + convertedTime + ")");
                            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("PB end:§c [+" + splitPbDeltaText + "]" + distStr));
                            if (toggleSplitMode) {
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP end:§c [+" + splitPbDeltaText + "]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                        }

                    }
                    // Set even when the fly guard blocked recording, so the timer still stops
                    // inside the end box.
                    finished = true;
                }else{
                    // Outside the end box, the distance to its widened edges is refreshed every
                    // tick. It uses the same 9999 height rule as the start box.
                    double dx = Math.abs(client.field_1724.method_73189().method_10216() - endBoxMiddlePos.method_10216());
                    double dy = Math.abs(client.field_1724.method_73189().method_10214() - endBoxMiddlePos.method_10214());
                    double dz = Math.abs(client.field_1724.method_73189().method_10215() - endBoxMiddlePos.method_10215());

                    dx = dx - endBoxLengthX / 2 - 0.3;
                    dy -= ( endBoxLengthY / 2);
                    dz = dz - endBoxLengthZ / 2 - 0.3;

                    dx = Math.max(dx, 0);
                    dy = Math.max(dy, 0);
                    if(dy != 0)
                        dy = 9999;
                    dz = Math.max(dz, 0);
                    lastDistanceToEndBox = Math.sqrt(dx * dx + dy * dy + dz * dz);
                }
            }
            // Only the box of the next split is tested, so splits must be taken in order. A split
            // skipped on the course blocks all later ones.
            if (splitMap.containsKey(currentSplit) && !setNewSplit && !onStart) {
                double absXDistance = Math.abs(lastPlayerPos.method_10216() - splitMap.get(currentSplit)[3]);
                double absYDistance = BigDecimal.valueOf(Math.abs(client.field_1724.method_73189().method_10214() - splitMap.get(currentSplit)[4])).setScale(10, RoundingMode.HALF_DOWN).doubleValue();
                double absZDistance = Math.abs(lastPlayerPos.method_10215() - splitMap.get(currentSplit)[5]);
                double absXDistanceNow = Math.abs(client.field_1724.method_73189().method_10216() - splitMap.get(currentSplit)[3]);
                double absZDistanceNow = Math.abs(client.field_1724.method_73189().method_10215() - splitMap.get(currentSplit)[5]);

                if (absYDistance <= splitMap.get(currentSplit)[1] / 2 && ((absXDistance <= splitMap.get(currentSplit)[0] / 2 + 0.3 && absZDistance <= splitMap.get(currentSplit)[2] / 2 + 0.3) || (absXDistanceNow <= splitMap.get(currentSplit)[0] / 2 + 0.3 && absZDistanceNow <= splitMap.get(currentSplit)[2] / 2 + 0.3))) {
                    //Split
                    if (mayPlayerFlyChanged>5) {
                        if(!pracPosExist)
                            currentRunSplitList.add(globTimer);
                        // Pads only up to the split count. The end slot is added by the end code.
                        while (listTupelMap.size()<splitMap.size()){
                            listTupelMap.add(Pair.of(0,new TreeMap<>()));
                        }
                        if (hiddenSplits.size() < listTupelMap.size()) {
                            for (int i = hiddenSplits.size(); i < listTupelMap.size(); i++) {
                                hiddenSplits.add(false);
                            }
                        }

                        if (!pracPosExist) {
                            // A split reached before the 20-tick mark counts the attempt right
                            // away.
                            if (currentSplit >= 1 && !countedRunAsAttempt) {
                                attemptHistory.add(new ArrayList<>());
                                runLengthList.add(globTimer);
                                countedRunAsAttempt = true;
                            }
                            runLengthList.set(runLengthList.size()-1, globTimer);
                            attemptHistory.get(attemptHistory.size() - 1).add(globTimer);
                            Map<Integer, Integer> map = listTupelMap.get(currentSplit-1).value();
                            int currentValue = map.getOrDefault(globTimer, 0);
                            map.put(globTimer, currentValue + 1);
                        } else if (currentSplit == pracSplit) {
                            if (toggleSplitMode && pbSplitList.size() > currentSplit - 1) {
                                globTimer=pbSplitList.get(currentSplit-1);
                            }else {
                                globTimer = splitMap.get(currentSplit)[6].intValue();
                            }
                        }

                        String firstSplit = " ";
                        String splitText = "<split>";
                        // The first split that is not hidden gets no leading space. A later split
                        // keeps one, which keeps later messages visibly apart.
                        if (currentSplit == hiddenSplits.indexOf(false) +1)
                            firstSplit="";
                        if (pracPosExist) {
                            // In practice, the first visible split at or after the practice split
                            // loses the space instead.
                            int startIndex = pracSplit - 1;
                            int index = -1;
                            for (int i = startIndex; i < hiddenSplits.size(); i++) {
                                if (!hiddenSplits.get(i)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (currentSplit == index+1)
                                firstSplit="";
                            splitText = "<prac>";
                        }

                        class_2561 splitPbComponent;
                        String distStr = "";
                        if (lastDistanceToStartBox < 1000)
                            distStr="\n§fstartbox distance: §7" + formatDynamic(lastDistanceToStartBox);
                        // Builds the comparison with the personal best's time for this split. A
                        // missing entry, or one equal to -1, shows "[-]".
                        if (pbSplitList.size()> currentSplit -1 && pbSplitList.get(currentSplit - 1) != -1) {
                            int splitPbDelta = globTimer - pbSplitList.get(currentSplit - 1);
                            String splitPbDeltaText = String.valueOf(splitPbDelta);
                            if (toggleTimeFormat){
                                splitPbDeltaText = formatTicks(Math.abs(splitPbDelta));
                                if (splitPbDelta<0)
                                    splitPbDeltaText = "-" + splitPbDeltaText;
                            }
                            if (splitPbDelta < 0) {
                                if (toggleSplitMode) {
                                    splitPbComponent = class_2561.method_43470(firstSplit + "§7"+splitText+"§f " + globTimer + "§a [" + splitPbDeltaText + "]");
                                } else {
                                    splitPbComponent = class_2561.method_43470("PB " + currentSplit + ":§a [" + splitPbDeltaText + "]");
                                }
                            } else if (splitPbDelta == 0) {
                                if (toggleSplitMode) {
                                    splitPbComponent = class_2561.method_43470(firstSplit + "§7"+splitText+"§f " + globTimer + "§7 [" + splitPbDeltaText + "]");
                                } else {
                                    splitPbComponent = class_2561.method_43470("PB " + currentSplit + ":§7 [" + splitPbDeltaText + "]");
                                }
                            } else {
                                if (toggleSplitMode) {
                                    splitPbComponent = class_2561.method_43470(firstSplit + "§7"+splitText+"§f " + globTimer + "§c [+" + splitPbDeltaText + "]");
                                } else {
                                    splitPbComponent = class_2561.method_43470("PB " + currentSplit + ":§c [+" + splitPbDeltaText + "]");
                                }
                            }
                        } else {
                            if (toggleSplitMode)
                                splitPbComponent = class_2561.method_43470(firstSplit + "§7"+splitText+"§f " + globTimer + "§7 [-]");
                            else
                                splitPbComponent = class_2561.method_43470("PB " + currentSplit + ":§7 [-]");
                        }

                        // Difference to the best time ever reached at this split, index 6 of its
                        // array.
                        int splitBestDelta = globTimer - splitMap.get(currentSplit)[6].intValue();
                        String splitBestDeltaText = String.valueOf(splitBestDelta);
                        if (toggleTimeFormat){
                            splitBestDeltaText = formatTicks(Math.abs(splitBestDelta));
                            if (splitBestDelta<0)
                                splitBestDeltaText = "-" + splitBestDeltaText;
                        }
                        // No best yet: a normal run stores this time as the first best.
                        if (splitMap.get(currentSplit)[6] == -1) {
                            if(!pracPosExist){
                                Double[] value = splitMap.get(currentSplit);
                                value[6] = (double) globTimer;
                                splitMap.put(currentSplit, value);
                            }
                            class_5250 message = class_2561.method_43470(firstSplit+"§7"+splitText+"§f " + globTimer);
                            // The hover shows the personal-best comparison plus the start box
                            // distance. In split mode the two swap: the message shows the
                            // personal-best comparison, and the hover shows the best split.
                            class_2568 hoverEvent = new class_2568.class_10613(splitPbComponent.method_27661().method_27693(distStr));
                            if (toggleSplitMode) {
                                message = class_2561.method_43470(splitPbComponent.getString());
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP " + currentSplit + ":§7 [-]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                        } else if (splitMap.get(currentSplit)[6] > globTimer) {
                            class_5250 message = class_2561.method_43470(firstSplit+"§7"+splitText+"§f " + globTimer + "§6 [" + splitBestDeltaText + "]");
                            class_2568 hoverEvent = new class_2568.class_10613(splitPbComponent.method_27661().method_27693(distStr));
                            if (toggleSplitMode) {
                                message = class_2561.method_43470(splitPbComponent.getString());
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP " + currentSplit + ":§6 [" + splitBestDeltaText + "]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                            if(!pracPosExist) {
                                Double[] value = splitMap.get(currentSplit);
                                value[6] = (double) globTimer;
                                splitMap.put(currentSplit, value);
                            }
                        } else if (splitMap.get(currentSplit)[6] == globTimer) {
                            class_5250 message = class_2561.method_43470(firstSplit+"§7"+splitText+"§f " + globTimer + "§7 [" + splitBestDeltaText + "]");
                            class_2568 hoverEvent = new class_2568.class_10613(splitPbComponent.method_27661().method_27693(distStr));
                            if (toggleSplitMode) {
                                message = class_2561.method_43470(splitPbComponent.getString());
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP " + currentSplit + ":§7 [" + splitBestDeltaText + "]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                        } else {
                            class_5250 message = class_2561.method_43470(firstSplit+"§7"+splitText+"§f " + globTimer + "§c [+" + splitBestDeltaText + "]");
                            class_2568 hoverEvent = new class_2568.class_10613(splitPbComponent.method_27661().method_27693(distStr));
                            if (toggleSplitMode) {
                                message = class_2561.method_43470(splitPbComponent.getString());
                                hoverEvent = new class_2568.class_10613(class_2561.method_43470("BP " + currentSplit + ":§c [+" + splitBestDeltaText + "]" + distStr));
                            }
                            message = message.method_27696(message.method_10866().method_10949(hoverEvent));
                            if(!hiddenSplits.get(currentSplit-1))
                                client.field_1724.method_7353(message, false);
                        }

                    }
                    // Advances whenever the box is reached, even when recording was skipped.
                    currentSplit++;
                }
            }
            // Delayed reset: two ticks after the left click the command is sent, and one tick
            // later chat visibility is set back to field_7536. method_1640 runs on each of these
            // ticks.
            if (hiddenChat){
                client.field_1690.method_1640();
                waitTick++;
                if (waitTick==1){
                    client.field_1724.field_3944.method_45730("resetjnr");
                } else if (waitTick==2) {
                    client.field_1690.method_42539().method_41748(class_1659.field_7536);
                    client.field_1690.method_1640();
                    hiddenChat=false;
                    waitTick=-1;
                }



            }
        }


        // Position is compared by object identity, together with both rotation angles.
        if ((tickCounter==lastCounter && tickCounter!=0) || (client.field_1724.method_73189() == lastPlayerPos && client.field_1724.method_36455() == lastPlayerRotX && client.field_1724.method_36454() == lastPlayerRotY))
            notChangedOrAfk++;
        else
            notChangedOrAfk = 0;
        // Saved for the next tick's height change, box pass tests and idle check.
        lastPlayerPos = client.field_1724.method_73189();
        lastPlayerRotX = client.field_1724.method_36455();
        lastPlayerRotY = client.field_1724.method_36454();
        lastCounter = tickCounter;

        // Applies the stored facing on ticks 1 to 3 after a trigger.
        if (changeFacing>=0) {
            changeFacing++;
            if (changeFacing<=3) {
                client.field_1724.method_36456(facingY);
                client.field_1724.method_36457(facingX);
            }
            else
                changeFacing=-1;
        }

        if (changeTitle>=0 && changeTitle<=100)
            changeTitle++;
        else
            changeTitle=-1;

        // Edge detection: each action fires only on the tick a button goes down, using the states
        // saved at the end of onTick.
        boolean isLeftClicking = client.field_1690.field_1886.method_1434();
        boolean isRightClicking = client.field_1690.field_1904.method_1434();

        // Fires only while holding the item with this exact name, and only when slot 1 does not
        // hold field_8387.
        if (isLeftClicking && !wasLeftClicking && Objects.equals(client.field_1724.method_6047().method_7954().getString(), "[➲ Zurück zum Checkpoint]") && client.field_1724.method_31548().method_5438(1).method_7909() != class_1802.field_8387) {
            // With class_1659.field_7536 active, the reset goes through the delayed hiddenChat
            // path instead, under the same leftClickRestart. hiddenChat is then true, so the
            // immediate path below is skipped and no facing or title change is scheduled.
            if (leftClickRestart && client.field_1690.method_42539().method_41753() == class_1659.field_7536) {
                client.field_1690.method_42539().method_41748(class_1659.field_7538);
                hiddenChat=true;
                waitTick=-1;
            }

            if (leftClickRestart && !hiddenChat){
                client.field_1724.field_3944.method_45730("resetjnr");
                // Facing and title changes are scheduled only when the current server address ends
                // with the checked suffix.
                if (client.method_1558()!=null && Objects.requireNonNull(client.method_1558()).field_3761.endsWith("timolia.de")) {
                    if (facingExists)
                        changeFacing = 0;
                    if (toggleTitle)
                        changeTitle = 0;
                }
            }
        }

        // On right-click, the held item acts only when it carries custom data with an "sbm" key.
        if (isRightClicking && !wasRightClicking) {
            class_1799 item = client.field_1724.method_6047();
            if (!item.method_7960() && item.method_57826(class_9334.field_49628)) {
                class_1792 itemType = item.method_7909();
                class_9279 customData = item.method_58694(class_9334.field_49628);
                class_2487 tag = customData.method_57461();
                if (tag.method_10545("sbm")) {
                    if (itemType == class_1802.field_8264) {
                        if (cpPos != null) {
                            String mcVersion = getMCVersion();
                            // The gamerule is chosen by whether the version string contains
                            // "1.21.1", since the two spellings differ between versions.
                            if (mcVersion.contains("1.21.1")) {
                                client.field_1724.field_3944.method_45730("gamerule send_command_feedback false");
                            } else {
                                client.field_1724.field_3944.method_45730("gamerule sendCommandFeedback false");
                            }
                            // Teleports to the saved checkpoint in the current dimension, passing
                            // yaw and pitch so the view is restored too.
                            client.field_1724.field_3944.method_45730("execute in " + getDimensionStringSafe() + " run tp @s " + cpPos.field_1352 + " " + cpPos.field_1351 + " " + cpPos.field_1350 + " " + cpYaw + " " + cpPitch);
                        } else {
                            client.field_1724.method_7353(class_2561.method_43470("No Checkpoint found!"), false);
                        }
                    } else if (itemType == class_1802.field_8687) {
                        // Plays a sound and saves position and rotation as the checkpoint.
                        client.field_1724.method_5783(class_3417.field_15224, 1.0f, 2.0f);
                        cpPos = client.field_1724.method_73189();
                        cpYaw = client.field_1724.method_36454();
                        cpPitch = client.field_1724.method_36455();
                    }
                }

            }

        }

        // Saved last, so the next tick can detect fresh presses.
        wasRightClicking = isRightClicking;
        wasLeftClicking = isLeftClicking;
    }

    /**
     * Reads the version of the mod container named "minecraft". Optional.get throws if that
     * container is absent.
     */
    public static String getMCVersion(){
        return FabricLoader.getInstance().getModContainer("minecraft")
                .get()
                .getMetadata()
                .getVersion()
                .getFriendlyString();
    }
    /**
     * Ermittelt die Dimensions-Id (z. B. "minecraft:the_nether") per Reflection über
     * ResourceKey#location() und fällt auf das Auslesen aus toString() zurück.
     */
    public static String getDimensionStringSafe() {
        try {
            // With no player, "unknown" is returned, and the teleport command then contains that
            // text as the dimension.
            if (class_310.method_1551().field_1724 == null) {
                return "unknown";
            }
            // 1) Versuch: ResourceKey#location() (wenn vorhanden) -> ResourceLocation.toString()
            Object dimensionKey = class_310.method_1551().field_1724.method_73183().method_27983();
            // If no public "location" method exists, the exception sends control to the string
            // fallback below.
            Method locationMethod = dimensionKey.getClass().getMethod("location");
            Object resourceLocationObj = locationMethod.invoke(dimensionKey);
            return resourceLocationObj.toString();
        } catch (Exception e) {
            // 2) Versuch: Id aus der String-Darstellung des Keys herauslösen
            try {
                Object dimensionKey = class_310.method_1551().field_1724.method_73183().method_27983();
                String rawString = dimensionKey.toString();
                if (rawString.contains("minecraft:")) {
                    // Keeps the text from the last "minecraft:" onward and drops closing brackets.
                    // A key printed as "...minecraft:the_nether]" gives "minecraft:the_nether".
                    int start = rawString.lastIndexOf("minecraft:");
                    String cleanId = rawString.substring(start);
                    cleanId = cleanId.replace("]", "").replace(")", "");
                    return cleanId;
                } else {
                    return "unknown";
                }
            } catch (Exception ignore) {
                return "unknown";
            }
        }
    }


    public static String formatTicks(int ticks) {
        // One tick is 50 ms. 1234 ticks is 61700 ms and gives "1:01.700". 30 ticks gives "1.500",
        // and hours appear only from 72000 ticks up.
        long totalMillis = ticks * 50L;

        long hours = totalMillis / 3_600_000;
        long minutes = (totalMillis % 3_600_000) / 60_000;
        long seconds = (totalMillis % 60_000) / 1000;
        long millis = totalMillis % 1000;

        if (hours > 0) {
            return String.format("%d:%02d:%02d.%03d", hours, minutes, seconds, millis);
        } else if (minutes > 0) {
            return String.format("%d:%02d.%03d", minutes, seconds, millis);
        } else {
            return String.format("%d.%03d", seconds, millis);
        }
    }

    /**
     * Same as formatTicks, but minutes always show. 30 ticks gives "0:01.500".
     */
    public static String formatTicksEnd(int ticks) {
        long totalMillis = ticks * 50L;

        long hours = totalMillis / 3_600_000;
        long minutes = (totalMillis % 3_600_000) / 60_000;
        long seconds = (totalMillis % 60_000) / 1000;
        long millis = totalMillis % 1000;

        if (hours > 0) {
            return String.format("%d:%02d:%02d.%03d", hours, minutes, seconds, millis);
        } else if (minutes > 0) {
            return String.format("%d:%02d.%03d", minutes, seconds, millis);
        } else {
            return String.format("0:%02d.%03d", seconds, millis);
        }
    }

    /**
     * Returns whole numbers as they are. Small fractions keep their leading zeros plus two more
     * digits, and others are cut, not rounded, to three decimals. So 2.5 gives "2.5" and 1.23456
     * gives "1.234".
     */
    public static String formatDynamic(double value) {
        if (value == 0.0) return "0";

        // komplette Zahl ohne Exponentialschreibweise
        String s = new BigDecimal(value).stripTrailingZeros().toPlainString();
        int dotIndex = s.indexOf('.');
        if (dotIndex == -1) return s; // Ganzzahl

        StringBuilder result = new StringBuilder();
        result.append(s, 0, dotIndex + 1); // alle Stellen vor dem Komma + Punkt

        String fraction = s.substring(dotIndex + 1);

        // Prüfen, ob direkt nach dem Komma mindestens 2 Nullen stehen
        if (fraction.length() >= 2 && fraction.charAt(0) == '0' && fraction.charAt(1) == '0') {
            // alle führenden Nullen anhängen
            int i = 0;
            while (i < fraction.length() && fraction.charAt(i) == '0') {
                result.append('0');
                i++;
            }
            // dann die ersten zwei signifikanten Stellen
            int countAfterNonZero = 0;
            while (i < fraction.length() && countAfterNonZero < 2) {
                result.append(fraction.charAt(i));
                countAfterNonZero++;
                i++;
            }
        } else {
            // normale Darstellung mit bis zu drei Nachkommastellen
            for (int i = 0; i < Math.min(3, fraction.length()); i++) {
                result.append(fraction.charAt(i));
            }
        }

        // abschließenden Punkt entfernen, falls keine Kommastellen folgen
        if (result.charAt(result.length() - 1) == '.') {
            result.deleteCharAt(result.length() - 1);
        }

        return result.toString();
    }

    // ------------------- Jumpscare-Helfer -------------------
    private static void playRandomJumpscare(class_310 client) {
        // Spielt eine zufällige WAV-Datei aus config/jumpscaresoundsWAV direkt ab
        try {
            // Creates the folder again so listing it cannot fail just because it was removed after
            // startup.
            FabricLoader loader = FabricLoader.getInstance();
            Path dir = loader.getConfigDir().resolve("jumpscaresoundsWAV");
            Files.createDirectories(dir);

            List<Path> files;
            // The listing is closed again, so each jumpscare leaves no open directory handle.
            try (Stream<Path> listing = Files.list(dir)) {
                files = listing
                        .filter(Files::isRegularFile)
                        .filter(p -> p.getFileName().toString().toLowerCase().endsWith(".wav"))
                        .collect(Collectors.toList());
            }

            // An empty folder, or one with no .wav files in any letter case, plays nothing.
            if (files.isEmpty())
                return;

            // Each file has the same chance of being picked.
            Path chosen = files.get(new Random().nextInt(files.size()));
            final File file = chosen.toFile();

            // Decoding and playback run on a separate named thread, so the client tick is not held
            // up.
            new Thread(() -> {
                Clip clip = null;
                try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
                    AudioFormat baseFormat = in.getFormat();
                    // Converts to 16-bit signed little-endian PCM at the source sample rate. A
                    // frame is 2 bytes per channel, so a stereo frame is 4 bytes.
                    AudioFormat decodedFormat = new AudioFormat(
                            AudioFormat.Encoding.PCM_SIGNED,
                            baseFormat.getSampleRate(),
                            16,
                            baseFormat.getChannels(),
                            baseFormat.getChannels() * 2,
                            baseFormat.getSampleRate(),
                            false);
                    try (AudioInputStream din = AudioSystem.getAudioInputStream(decodedFormat, in)) {
                        DataLine.Info info = new DataLine.Info(Clip.class, decodedFormat);
                        clip = (Clip) AudioSystem.getLine(info);
                        clip.open(din);
                        clip.start();
                        // warte bis Clip fertig (halte Thread am Laufen, aber nur kurz)
                        Thread.sleep(Math.max(100, clip.getMicrosecondLength() / 1000L));
                    }
                } catch (UnsupportedAudioFileException | LineUnavailableException | IOException | InterruptedException e) {
                    // Playback errors are logged only while a player exists, and otherwise
                    // ignored.
                    if (client.field_1724 != null) {
                        MainMod.LOGGER.info("Jumpscare: konnte WAV nicht abspielen: " + file.getName());
                    }
                } finally {
                    // Stops and closes the clip whether playback ended normally or failed.
                    if (clip != null && clip.isOpen()) {
                        clip.stop();
                        clip.close();
                    }
                }
            }, "jumpscare-player").start();
        } catch (IOException e) {
            MainMod.LOGGER.info("Jumpscare: Fehler beim Zugriff auf `config/jumpscaresoundsWAV`");
        }

    }

    /**
     * Called from register, so the folder exists from startup. If creating it fails, a warning is
     * logged and registration goes on.
     */
    private static void ensureJumpscareDirExists() {
        try {
            FabricLoader loader = FabricLoader.getInstance();
            Path dir = loader.getConfigDir().resolve("jumpscaresoundsWAV");
            Files.createDirectories(dir);
            MainMod.LOGGER.info("Jumpscare: ensured config directory `config/jumpscaresoundsWAV` exists: " + dir);
        } catch (IOException e) {
            MainMod.LOGGER.warn("Jumpscare: konnte `config/jumpscaresoundsWAV` nicht erstellen", e);
        }
    }

}
