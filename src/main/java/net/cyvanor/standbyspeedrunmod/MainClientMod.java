/*
 * Registers client commands through a GuiSaveAccess object and installs two chat filters driven by
 * the static fields below, which are read again on every message. Player chat shows only while
 * chatVisibility is true. Game messages go through the blacklist when it is enabled, then a fixed
 * set of patterns that always pass, then an overlay pass, and otherwise follow chatVisibility.
 */
package net.cyvanor.standbyspeedrunmod;

import com.mojang.text2speech.Narrator;

import java.util.ArrayList;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_310;
import net.cyvanor.standbyspeedrunmod.interfaces.GuiSaveAccess;

public class MainClientMod implements ClientModInitializer {
    public static boolean chatVisibility = true;

    public static boolean toggleBlacklist = false;

    /**
     * Substrings matched with contains. When toggleBlacklist is true, any game message containing
     * one is dropped, even overlay and pattern-matched ones, because this check runs before both.
     */
    public static ArrayList<String> blacklist = new ArrayList<String>();

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Commands are registered only if field_1705 of class_310.method_1551() implements
            // GuiSaveAccess when this callback fires; otherwise the callback registers nothing.
            if(class_310.method_1551().field_1705 instanceof GuiSaveAccess guiSaveAccess) {
                guiSaveAccess.standby_speedrun_mod_1_20_4$registerClientCommands(dispatcher);
            }
        });
        MainMod.LOGGER.info("ClientCommandRegistrationCallback registered");

        ClientReceiveMessageEvents.ALLOW_CHAT.register((type, message, sender, signedMessage, filterable) -> {
            assert message != null;
            // The explicit null check still guards the log call when assertions are disabled, as
            // they are by default.
            if(!chatVisibility && message != null)
                Narrator.LOGGER.info("not shown: {}", message.method_44862());
            return chatVisibility;
        });
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            assert message != null;
            class_310 minecraft = class_310.method_1551();
            // With no field_1724, every game message passes; this also keeps the requireNonNull on
            // it further down from throwing.
            if (minecraft.field_1724 == null) return true;
            if(toggleBlacklist) {
                for(String s : blacklist) {
                    if (message.getString().contains(s)) {
                        Narrator.LOGGER.info("blacklisted: {}", message.getString());
                        return false;
                    }
                }
            }
            // Timer, checkpoint, private-message and record messages always pass through
            if (message.getString().contains("Zeit: ")
                    || message.getString().contains("Fails: ")
                    || message.getString().contains(" sekund.")
                    || message.getString().contains(" checkpoint.")
                    || message.getString().contains("» [ me -> ")
                    || (message.getString().contains("» [ ") && message.getString().contains(" -> me ] "))
                    || message.getString().contains(Objects.requireNonNull(minecraft.field_1724).method_5820() + " set a new record on the map ")
                    || (message.getString().contains(" Your run time is ") && message.getString().contains(" seconds."))
                    || (message.getString().contains(" MSG") && message.getString().contains(" Du"))
            ) {
                return true;
            } else {
                // Example: with an empty blacklist and chatVisibility false, an overlay message
                // passes here, while an ordinary one is logged and hidden.
                if(overlay) return true;
                if(!chatVisibility) Narrator.LOGGER.info("not shown: {}", message.getString());
                return chatVisibility;
            }
        });
    }
}
