// Stand-in for the Minecraft game loop and chat box: joins a world, then plays the lines typed on standard input (see README).
package standin.client;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2556;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2641;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4604;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_7471;
import net.minecraft.class_898;
import net.minecraft.class_9279;

import org.lwjgl.glfw.GLFW;

public class Game {
    private static final FabricClientCommandSource SOURCE = Game::chat;
    private static final class_898 RENDER_DISPATCHER = new class_898();
    private static final List<class_745> OTHER_PLAYERS = new ArrayList<>();
    private static class_310 client;
    private static List<String> lastDrawn = List.of();
    private static boolean joined;
    private static String lastPlayers = "none", lastTitle, lastSubtitle, lastLook, lastSlot, lastVisibility;

    public static synchronized void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    /** A line in the chat HUD, with its hover and click events. Line breaks are shown as \n. */
    public static void chat(class_2561 text) {
        StringBuilder line = new StringBuilder("[chat] ").append(text.getString().replace("\n", "\\n"));
        class_2583 style = text.method_10866();
        if (style.method_10969() instanceof class_2568.class_10613 hover) {
            line.append(" {hover: ").append(hover.value().getString().replace("\n", "\\n")).append("}");
        }
        if (style.method_10970() instanceof class_2558.class_10608 url) {
            line.append(" {click: open_url ").append(url.uri()).append("}");
        } else if (style.method_10970() instanceof class_2558.class_10607 file) {
            line.append(" {click: open_file ").append(file.path()).append("}");
        }
        print(line.toString());
    }

    /** Runs a command on the client dispatcher when its first word is a client command, as Fabric API does. */
    public static boolean runClientCommand(String command) {
        CommandDispatcher<FabricClientCommandSource> dispatcher = ClientCommandManager.getActiveDispatcher();
        if (dispatcher == null || dispatcher.getRoot().getChild(command.split(" ", 2)[0]) == null) {
            return false;
        }
        try {
            dispatcher.execute(command, SOURCE);
        } catch (CommandSyntaxException e) {
            print("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            print("[error] " + e);
        }
        return true;
    }

    public static void run() throws InterruptedException {
        client = new class_310();
        class_634 networkHandler = new class_634();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(networkHandler, client.field_1687);
        // Joining a world, as Fabric API does it
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandManager.setActiveDispatcher(dispatcher);
        // The registry access passed here is null, whereas Fabric API passes a non-null one when
        // it invokes this callback.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        networkHandler.method_11145(new class_2641());
        changes();
        joined = true;
        frame();
        // Lines are read on a thread of their own, so that the window's events (clipboard requests of
        // other programs) are answered while the console waits; an empty Optional is the end of input.
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(Optional.of(line));
                }
            } catch (IOException e) {
                print("[error] " + e.getMessage());
            }
            lines.add(Optional.empty());
        }, "console");
        reader.setDaemon(true);
        reader.start();
        for (String line = next(lines); line != null && !line.equals("@quit"); line = next(lines)) {
            try {
                play(line.stripLeading());
            } catch (RuntimeException e) {
                print("[error] " + e.getMessage());
            }
        }
        System.exit(0);
    }

    private static String next(BlockingQueue<Optional<String>> lines) throws InterruptedException {
        Optional<String> line;
        while ((line = lines.poll(50, TimeUnit.MILLISECONDS)) == null) {
            GLFW.glfwPollEvents();
        }
        return line.orElse(null);
    }

    private static void play(String line) {
        class_746 player = client.field_1724;
        String[] words = line.strip().split(" ");
        String rest = words.length > 1 ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "" -> {
            }
            case "@tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "@pos" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "@ground" -> player.onGround = Boolean.parseBoolean(words[1]);
            case "@fly" -> player.method_31549().field_7478 = Boolean.parseBoolean(words[1]);
            case "@look" -> {
                player.method_36456(Float.parseFloat(words[1]));
                player.method_36457(Float.parseFloat(words[2]));
            }
            case "@click" -> (words[1].equals("left") ? client.field_1690.field_1886 : client.field_1690.field_1904).pressed = true;
            case "@hold" -> {
                String name = words.length > 2 ? rest.substring(rest.indexOf(' ') + 1) : null;
                player.method_31548().method_5447(player.method_31548().method_67532(), new class_1799(class_1802.byId(words[1]), name));
            }
            case "@sbm" -> {
                class_2487 nbt = new class_2487();
                nbt.put("sbm", (byte) 1);
                player.method_6047().customData = new class_9279(nbt);
            }
            case "@slot" -> player.method_31548().method_61496(Integer.parseInt(words[1]) - 1);
            case "@inv" -> player.method_31548().method_5447(Integer.parseInt(words[1]), new class_1799(class_1802.byId(words[2]), null));
            case "@server" -> client.serverEntry = new class_642(words[1]);
            case "@pause" -> client.paused = Boolean.parseBoolean(words[1]);
            case "@debug" -> client.debugHud.shown = Boolean.parseBoolean(words[1]);
            case "@player" -> OTHER_PLAYERS.add(new class_745(words[1], new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
            case "@chat" -> {
                class_2561 text = class_2561.method_43470(rest);
                if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(text, new class_7471(rest), new GameProfile("Player"), new class_2556.class_7602(class_2561.method_43470("Player")), Instant.now())) {
                    chat(text);
                }
            }
            case "@game", "@overlay" -> {
                class_2561 text = class_2561.method_43470(rest);
                if (ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(text, words[0].equals("@overlay"))) {
                    chat(text);
                }
            }
            case "@tab" -> {
                CommandDispatcher<FabricClientCommandSource> dispatcher = ClientCommandManager.getActiveDispatcher();
                List<String> suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(rest.substring(1), SOURCE)).join().getList();
                print(("[suggest] " + String.join(" ", suggestions)).strip());
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("Unknown console line: " + line);
                }
                player.field_3944.method_45730(line.strip().substring(1));
                // the game goes on rendering frames between ticks
                frame();
            }
        }
        changes();
    }

    /** One client tick: the tick listeners, then one frame. A clicked button is let go after it. */
    private static void tick() {
        // Only END_CLIENT_TICK fires here; Fabric API also fires START_CLIENT_TICK at the start of
        // each tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        frame();
        client.field_1690.field_1886.pressed = false;
        client.field_1690.field_1904.pressed = false;
    }

    /**
     * A frame is drawn only on joining, after each tick and after each slash command, unlike the
     * game, which renders frames continuously between ticks.
     */
    private static void frame() {
        // The game polls the window's events each frame; that is also when it answers other programs asking for the clipboard
        GLFW.glfwPollEvents();
        class_332 context = new class_332();
        client.field_1705.method_1753(context, null);
        if (!context.drawn.equals(lastDrawn)) {
            context.drawn.forEach(text -> print("[hud] " + text));
        }
        lastDrawn = context.drawn;
        List<String> shown = new ArrayList<>();
        for (class_745 other : OTHER_PLAYERS) {
            class_243 pos = other.method_73189();
            if (RENDER_DISPATCHER.method_3950(other, new class_4604(), pos.field_1352, pos.field_1351, pos.field_1350)) {
                shown.add(other.method_5820());
            }
        }
        String players = shown.isEmpty() ? "none" : String.join(" ", shown);
        if (!players.equals(lastPlayers)) {
            print("[players] " + players);
        }
        lastPlayers = players;
        changes();
    }

    /** Prints what the player sees change: title, subtitle, view direction, hotbar slot and chat visibility. */
    private static void changes() {
        class_746 player = client.field_1724;
        lastTitle = changed("[title] ", lastTitle, text(client.field_1705.title()));
        lastSubtitle = changed("[subtitle] ", lastSubtitle, text(client.field_1705.subtitle()));
        lastLook = changed("[look] ", lastLook, player.method_36454() + " " + player.method_36455());
        lastSlot = changed("[slot] ", lastSlot, String.valueOf(player.method_31548().method_67532() + 1));
        lastVisibility = changed("[chat visibility] ", lastVisibility, String.valueOf(client.field_1690.method_42539().method_41753()));
    }

    private static String text(class_2561 text) {
        return text == null ? null : text.getString();
    }

    private static String changed(String prefix, String last, String now) {
        if (joined && !Objects.equals(last, now)) {
            print(prefix + (now == null ? "" : now));
        }
        return now;
    }
}
