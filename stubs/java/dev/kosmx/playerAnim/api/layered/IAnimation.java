// Stand-in for PlayerAnimator: an animation layer of a player.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public interface IAnimation {
    boolean isActive();

    void tick();

    Vec3f get3DTransform(String bone, TransformType type, float tickDelta, Vec3f value0);
}
