/*
 * Steers a chasing entity inside a circular barrier of radius 26.7. Each step call takes the age,
 * position and target hitbox and returns the next position, whether it bit, and whether it
 * expired. After a bite it swims past the target, then turns back. lastBite and passDirection
 * persist between calls, so each instance serves one entity.
 */
package dev.fenridex;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class FishBehavior {
    public record Step(Vec3 position, boolean bite, boolean expired) {}

    /**
     * Starting one interval back lets the first contact bite at once.
     */
    private int lastBite = -Rules.FISH_BITE_INTERVAL;
    private Vec3 passDirection = new Vec3(1, 0, 0);

    public static Vec3 withinBarrier(Vec3 pos, Vec3 center) {
        Vec3 offset = pos.m_82546_(center);
        double radius = 26.7;
        // Clamps to the barrier: an offset of length 30 is scaled down to 26.7, while nearer
        // points are returned unchanged.
        return offset.m_82556_() > radius * radius ? center.m_82549_(offset.m_82541_().m_82490_(radius)) : pos;
    }

    public Step step(int age, Vec3 pos, AABB hitbox, Vec3 center, int species) {
        if (age >= Rules.FISH_LIFETIME) return new Step(pos, false, true);
        if (age < Rules.FISH_FORM_TICKS) return new Step(pos, false, false);
        Vec3 target = hitbox.m_82399_();
        Vec3 toTarget = target.m_82546_(pos);
        boolean passing = lastBite >= 0 && age - lastBite < Rules.FISH_PASS_TICKS;
        Vec3 desired = passing ? withinBarrier(target.m_82549_(passDirection.m_82490_(2.3)).m_82520_(0, 0.35, 0), center) : target;
        Vec3 aim = desired.m_82546_(pos);
        double speed = species == 2 ? 0.85 : 0.65;
        Vec3 next = withinBarrier(pos.m_82549_(aim.m_82541_().m_82490_(Math.min(speed, aim.m_82553_()))), center);
        // 1.1025 is 1.05 squared, so contact means being within 1.05 of the hitbox center, or the
        // move segment crossing the hitbox grown by 0.35.
        boolean bodyContact = toTarget.m_82556_() < 1.1025 || hitbox.m_82400_(0.35).m_82371_(pos, next).isPresent();
        boolean bite = !passing && age - lastBite >= Rules.FISH_BITE_INTERVAL && bodyContact;
        if (bite) {
            lastBite = age;
            passDirection = toTarget.m_82556_() > 0.0001 ? toTarget.m_82541_() : new Vec3(1, 0, 0);
            // If the pass point 2.3 beyond the target would leave the barrier, the pass bends
            // inward and sideways around the center instead.
            if (target.m_82549_(passDirection.m_82490_(2.3)).m_82520_(0, 0.35, 0).m_82557_(center) > Math.pow(26.7, 2)) {
                Vec3 inward = center.m_82546_(target).m_82541_();
                Vec3 tangent = new Vec3(-inward.f_82481_, 0, inward.f_82479_).m_82541_();
                if (tangent.m_82556_() < 0.001) tangent = new Vec3(1, 0, 0);
                passDirection = inward.m_82490_(0.6).m_82549_(tangent.m_82490_(0.8)).m_82541_();
            }
        }
        return new Step(next, bite, false);
    }
}
