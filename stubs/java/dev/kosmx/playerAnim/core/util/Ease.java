// Stand-in for PlayerAnimator: easing curves over 0..1.
package dev.kosmx.playerAnim.core.util;

public enum Ease {
    LINEAR, INOUTSINE;

    public float invoke(float t) { return this == LINEAR ? t : (float) (1 - Math.cos(Math.PI * t)) / 2; }
}
