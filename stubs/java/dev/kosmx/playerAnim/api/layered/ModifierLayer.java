// Stand-in for PlayerAnimator: a layer holding one animation, faded when replaced.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation, previous;
    private AbstractFadeModifier fade;
    private int fadeTicks;

    /**
     * This stub cross-fades even when no animation is active, unlike PlayerAnimator, whose
     * two-argument form then simply swaps in the new one.
     */
    public void replaceAnimationWithFade(AbstractFadeModifier fade, T next) {
        previous = animation;
        animation = next;
        this.fade = fade;
        fadeTicks = 0;
    }

    @Override public boolean isActive() { return fade != null || live(animation); }

    @Override public void tick() {
        if (fade != null && ++fadeTicks >= fade.length) { fade = null; previous = null; }
        if (previous != null) previous.tick();
        if (animation != null) animation.tick();
    }

    @Override public Vec3f get3DTransform(String bone, TransformType type, float tickDelta, Vec3f value0) {
        Vec3f to = live(animation) ? animation.get3DTransform(bone, type, tickDelta, value0) : value0;
        if (fade == null) return to;
        Vec3f from = live(previous) ? previous.get3DTransform(bone, type, tickDelta, value0) : value0;
        float w = fade.weight(fadeTicks + tickDelta);
        return new Vec3f(from.getX() + (to.getX() - from.getX()) * w, from.getY() + (to.getY() - from.getY()) * w,
            from.getZ() + (to.getZ() - from.getZ()) * w);
    }

    private static boolean live(IAnimation animation) { return animation != null && animation.isActive(); }
}
