/*
 * Player animation layer, created for each player by the factory that Client registers, which
 * rebases the wrapped animation onto fixed rest values.
 */
package dev.fenridex.client;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.util.Vec3f;

/** Modifier layer that, while active, hands the wrapped animation neutral bone positions and zeroed other transforms as its base. */
public final class StablePlayerLayer extends ModifierLayer<IAnimation> {
    /**
     * Returns fixed rest offsets for the listed body parts (rightArm gives (-5, 2, 0)); any other
     * bone keeps its authored value.
     */
    public static Vec3f neutralPosition(String bone, Vec3f authored) {
        return switch (bone) {
            case "body", "torso", "head" -> Vec3f.ZERO;
            case "rightArm" -> new Vec3f(-5, 2, 0);
            case "leftArm" -> new Vec3f(5, 2, 0);
            case "rightLeg" -> new Vec3f(-1.9f, 12, .1f);
            case "leftLeg" -> new Vec3f(1.9f, 12, .1f);
            default -> authored;
        };
    }

    /**
     * An inactive layer returns the authored value unchanged rather than the neutral base.
     */
    @Override public Vec3f get3DTransform(String bone, TransformType type, float tickDelta, Vec3f authored) {
        if (!isActive()) return authored;
        return super.get3DTransform(bone, type, tickDelta,
            type == TransformType.POSITION ? neutralPosition(bone, authored) : Vec3f.ZERO);
    }
}
