/*
 * Hooks the start of method_3950 in class_898 so that, while MainMod.togglePlayers is false, the
 * call returns false at once for any class_745 entity; other entities, and every call while the
 * flag is true, run the method as before.
 */
package net.cyvanor.standbyspeedrunmod.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_745;
import net.minecraft.class_898;
import net.cyvanor.standbyspeedrunmod.MainMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {
    /**
     * While /+toggleplayers has turned players off, other players are not drawn.
     */
    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
    private void onShouldRender(class_1297 entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        if (!MainMod.togglePlayers && entity instanceof class_745) {
            // On a cancellable callback, setReturnValue also cancels, so the rest of method_3950
            // does not run.
            cir.setReturnValue(false);
        }
    }
}
