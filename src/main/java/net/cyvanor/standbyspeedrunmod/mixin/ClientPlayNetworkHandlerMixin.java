/*
 * Injects at the end of class_634's method_11145 so that, each time a class_2641 packet is
 * handled, the client's active Fabric command dispatcher is passed to the field_1705 object of the
 * class_310 instance. That object registers its commands only if it implements GuiSaveAccess.
 */
package net.cyvanor.standbyspeedrunmod.mixin;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2641;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.cyvanor.standbyspeedrunmod.interfaces.GuiSaveAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_11145(Lnet/minecraft/class_2641;)V", at = @At("TAIL"))
    private void onCommandTree(class_2641 packet, CallbackInfo ci) {
        CommandDispatcher<FabricClientCommandSource> commandDispatcher = ClientCommandManager.getActiveDispatcher();

        // Register commands with the command dispatcher
        try {
            // cast the in-game HUD to GuiSaveAccess
            class_310 mc = class_310.method_1551();

            if (mc.field_1705 instanceof GuiSaveAccess guiSaveAccess) {
                guiSaveAccess.standby_speedrun_mod_1_20_4$registerClientCommands(commandDispatcher);
            }
        } catch (Exception e) {
            // Any exception from registration is printed and swallowed, so the injected handler
            // still returns normally.
            e.printStackTrace();
        }
    }
}
