/*
 * Makes the brightness (gamma) option read as 15.0 while fullbright is enabled, without changing
 * the value stored in the options.
 */
package net.selrilor.client.mixin.core;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.selrilor.client.config.SelrilorConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OptionInstance.class)
public class OptionInstanceMixin {

    @Inject(method = "get", at = @At("HEAD"), cancellable = true)
    private void selrilor$fullbright(CallbackInfoReturnable<Object> cir) {
        // Returns early when fullbright is off, so every option, gamma included, reports its
        // normal value.
        if (!SelrilorConfig.get().fullbright) return;
        // The null checks cover options being read before the client and its options exist. Only
        // the gamma instance is overridden, found by reference identity; every other
        // OptionInstance passes through.
        Minecraft mc = Minecraft.getInstance();
        //noinspection ConstantConditions
        if (mc != null && mc.options != null && (Object) this == mc.options.gamma()) cir.setReturnValue(15.0D);
    }
}
