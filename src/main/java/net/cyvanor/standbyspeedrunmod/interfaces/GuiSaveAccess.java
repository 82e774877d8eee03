/*
 * Lets other code call methods added to a mixin target, such as saving splits or registering
 * client commands, through a cast.
 */
package net.cyvanor.standbyspeedrunmod.interfaces;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public interface GuiSaveAccess {
    void standby_speedrun_mod_1_20_4$saveSplits();

    void standby_speedrun_mod_1_20_4$registerClientCommands(CommandDispatcher<FabricClientCommandSource> commandDispatcher);
}
