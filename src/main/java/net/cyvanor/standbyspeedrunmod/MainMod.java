/*
 * Common entrypoint that loads both config files into static fields, registers the tick listener,
 * starts the web server on a port chosen at startup, and adds a JVM shutdown hook that saves
 * splits. These fields are public static, so they hold null or 0 until onInitialize runs.
 */
package net.cyvanor.standbyspeedrunmod;

import java.io.IOException;
import java.net.ServerSocket;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.cyvanor.standbyspeedrunmod.config.CounterConfig;
import net.cyvanor.standbyspeedrunmod.config.SavedSplitsConfig;
import net.cyvanor.standbyspeedrunmod.event.events.ClientTickListener;
import net.cyvanor.standbyspeedrunmod.interfaces.GuiSaveAccess;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainMod implements ModInitializer {
    public static final String MOD_ID = "standby-speedrun-mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static CounterConfig config;
    public static SavedSplitsConfig savedSplitsConfig;
    public static boolean togglePlayers = true;
    public static int port = 0;
    @Override
    public void onInitialize() {
        LOGGER.info("LOADED LOADING");
        // Either load can throw, which stops initialization before the web server starts.
        config = CounterConfig.load();
        savedSplitsConfig = SavedSplitsConfig.load();
        ClientTickListener.register();
        // Let the OS pick a free port for the web server
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        port = socket.getLocalPort();
        try {
            // The probe socket is closed so the port is free for WebServer.start to bind; its
            // number was read first.
            socket.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        WebServer.start(port);
        System.out.println("Server l\u00e4uft auf Port " + port);

        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            System.out.println("Minecraft wird beendet \u2013 saving splits...");
            try {
                // Runs on the shutdown thread; any exception is printed instead of thrown so JVM
                // exit continues.
                if(class_310.method_1551().field_1705 instanceof GuiSaveAccess guiSaveAccess) {
                    guiSaveAccess.standby_speedrun_mod_1_20_4$saveSplits();
                }
                System.out.println("Splits saved to 'lastsplits'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }
}
