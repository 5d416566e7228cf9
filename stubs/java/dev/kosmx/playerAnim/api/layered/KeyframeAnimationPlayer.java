// Stand-in for PlayerAnimator: plays a keyframe animation tick by tick.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;
import java.util.Map;
import java.util.NavigableMap;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int tick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) { this.data = data; }

    @Override public boolean isActive() { return data.isLoop() || tick < data.endTick(); }

    @Override public void tick() { if (isActive()) tick++; }

    @Override public Vec3f get3DTransform(String bone, TransformType type, float tickDelta, Vec3f value0) {
        String[] axes = type == TransformType.POSITION ? new String[]{"x", "y", "z"} : new String[]{"pitch", "yaw", "roll"};
        float time = tick + tickDelta;
        // A looping animation restarts at tick 0 here, whereas PlayerAnimator returns an infinite
        // animation to its returnToTick.
        if (data.isLoop() && data.endTick() > 0) time %= data.endTick();
        return new Vec3f(axis(bone + "." + axes[0], time, value0.getX()), axis(bone + "." + axes[1], time, value0.getY()),
            axis(bone + "." + axes[2], time, value0.getZ()));
    }

    // Linear between keyframes, from the given value at tick 0 to the first one, holding the last one.
    private float axis(String key, float time, float base) {
        NavigableMap<Integer, Float> frames = data.moves().get(key);
        if (frames == null) return base;
        Map.Entry<Integer, Float> before = frames.floorEntry((int) time), after = frames.higherEntry((int) time);
        float t0 = before == null ? 0 : before.getKey(), v0 = before == null ? base : before.getValue();
        // Always linear here; PlayerAnimator eases each span by its keyframe's easing.
        return after == null ? v0 : v0 + (after.getValue() - v0) * (time - t0) / (after.getKey() - t0);
    }
}
