/*
 * At the start of PrimedTnt.explode, reports TNT entities tagged with EmitterClock.TAG to
 * NativeChecks.exploded, but only while NativeChecks.running() is true; the explosion itself is
 * never cancelled.
 */
package mireza.special.mixin.tnt;

import net.minecraft.world.entity.item.PrimedTnt;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mireza.special.tnt.EmitterClock;
import mireza.special.tnt.NativeChecks;

@Mixin(PrimedTnt.class)
public abstract class ExplosionProbeMixin {
    @Inject(method = "explode", at = @At("HEAD"))
    private void astra$observeExplosion(CallbackInfo ci) {
        PrimedTnt self = (PrimedTnt) (Object) this;
        if (NativeChecks.running() && self.entityTags().contains(EmitterClock.TAG))
            NativeChecks.exploded(self);
    }
}
