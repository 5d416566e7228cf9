// Stand-in for PlayerAnimator: a cross-fade of a given length and easing.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public abstract class AbstractFadeModifier {
    public final int length;
    public final Ease ease;

    protected AbstractFadeModifier(int length, Ease ease) { this.length = length; this.ease = ease; }

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) { return new AbstractFadeModifier(length, ease) {}; }

    // Weight of the new animation after the given ticks, 0 to 1.
    public float weight(float ticks) { return ease.invoke(length <= 0 ? 1 : Math.min(1, ticks / length)); }
}
