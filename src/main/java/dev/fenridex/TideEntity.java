/*
 * Runs one short-lived water attack whose behaviour is chosen by an integer kind code and tuned by
 * a mode value and a lifetime. Static spawn helpers build it from a caster and optional target,
 * store kind, mode, lifetime, caster id and spawn time in synced data, and aim it along its
 * velocity. Each server tick re-finds the owner by UUID, removes the entity if that owner is
 * unusable, and otherwise dispatches on kind. Projectiles sweep forward, vortexes pull and then
 * burst, cataclysms explode, and fish follow FishBehavior steps. Clients only interpolate toward
 * positions sent by the server, and `hit` and `impact` are shared static helpers that every kind
 * funnels damage and bursts through.
 */
package dev.fenridex;

import cursedfate.entity.DomainExpansionEntityEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public final class TideEntity extends Entity {
    /**
     * Kind codes stored in KIND. The tick switch acts on all kinds but BURST, which falls to the
     * default branch and only ends when its lifetime runs out.
     */
    public static final int LANCE = 1;
    public static final int RIPTIDE = 2;
    public static final int WAVE = 3;
    public static final int VORTEX = 4;
    public static final int CATACLYSM = 5;
    public static final int FISH = 6;
    public static final int SHORE = 7;
    public static final int BURST = 8;
    public static final int CHARGE = 9;
    /**
     * CASTER holds the caster's numeric entity id so clients can look it up through caster(). BORN
     * holds level time at spawn, so age is derived from the clock on both sides instead of from a
     * ticked counter.
     */
    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(TideEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.m_135353_(TideEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(TideEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(TideEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Long> BORN = SynchedEntityData.m_135353_(TideEntity.class, EntityDataSerializers.f_244073_);
    /**
     * Owner and target are kept only on this side and are never saved; they are looked up again
     * each tick, so a caster or target that leaves the level ends the effect.
     */
    private UUID owner;
    private UUID target;
    /**
     * Victim UUID to the elapsed tick of its first hit. putIfAbsent makes LANCE, WAVE and RIPTIDE
     * hit each victim at most once per entity; the map is never cleared.
     */
    private final Map<UUID, Integer> lastHit = new HashMap<>();
    private final FishBehavior fishBehavior = new FishBehavior();
    /**
     * Client interpolation state, filled by m_6453_ and used up one step per client tick.
     */
    private int lerpSteps;
    private double lerpX, lerpY, lerpZ;
    private float lerpYaw, lerpPitch;

    public TideEntity(EntityType<? extends TideEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        // Defaults until spawnFor overwrites them: kind LANCE, mode 0, lifetime 40, caster -1, so
        // caster() resolves nothing before a spawn sets it.
        f_19804_.m_135372_(KIND, 1);
        f_19804_.m_135372_(MODE, 0);
        f_19804_.m_135372_(LIFE, 40);
        f_19804_.m_135372_(CASTER, -1);
        f_19804_.m_135372_(BORN, 0L);
    }

    public int kind() {
        return f_19804_.m_135370_(KIND);
    }

    public int mode() {
        return f_19804_.m_135370_(MODE);
    }

    public int lifetime() {
        return f_19804_.m_135370_(LIFE);
    }

    public UUID ownerId() {
        return owner;
    }

    /**
     * Example: born at level time 1000, now 1012, partialTick 0.5 gives 12.5; the server passes 0
     * and truncates to whole ticks.
     */
    public float age(float partialTick) {
        return m_9236_().m_46467_() - f_19804_.m_135370_(BORN) + partialTick;
    }

    public Entity caster() {
        return m_9236_().m_6815_(f_19804_.m_135370_(CASTER));
    }

    /**
     * Returns null when the registered type creates no entity. All state is set before the entity
     * is added to the level, so its first tick and synced values already hold kind, mode and
     * owner.
     */
    public static TideEntity spawnFor(LivingEntity caster, int kind, Vec3 pos, Vec3 velocity, int mode, int life, LivingEntity target) {
        TideEntity tide = FenriDex.TIDE.get().m_20615_(caster.m_9236_());
        if (tide == null) {
            return null;
        }
        tide.owner = caster.m_20148_();
        tide.target = target == null ? null : target.m_20148_();
        tide.f_19804_.m_135381_(KIND, kind);
        tide.f_19804_.m_135381_(MODE, mode);
        tide.f_19804_.m_135381_(LIFE, life);
        tide.f_19804_.m_135381_(CASTER, caster.m_19879_());
        tide.f_19804_.m_135381_(BORN, caster.m_9236_().m_46467_());
        tide.m_146884_(pos);
        tide.m_20256_(velocity);
        // Near-zero velocity (squared length at most 0.001) falls back to the caster's look vector
        // for facing. Example: aim (1,0,0) gives yaw atan2(-1,0) = -90 and pitch 0; aim (0,1,0)
        // gives pitch -90.
        Vec3 aim = velocity.m_82556_() > 0.001D ? velocity : caster.m_20154_();
        tide.m_146922_((float) Math.toDegrees(Math.atan2(-aim.f_82479_, aim.f_82481_)));
        tide.m_146926_((float) -Math.toDegrees(Math.atan2(aim.f_82480_, Math.sqrt(aim.f_82479_ * aim.f_82479_ + aim.f_82481_ * aim.f_82481_))));
        caster.m_9236_().m_7967_(tide);
        return tide;
    }

    public static TideEntity spawn(ServerPlayer player, int kind, Vec3 pos, Vec3 velocity, int mode, int life, LivingEntity target) {
        return spawnFor(player, kind, pos, velocity, mode, life, target);
    }

    // Non-player casters must be CurseManagerie mobs.
    public static TideEntity spawnNpc(LivingEntity caster, int kind, Vec3 pos, Vec3 velocity, int mode, int life, LivingEntity target) {
        // Any other caster, including a player passed here, makes this throw instead of spawning.
        if (caster instanceof Mob
            && ForgeRegistries.ENTITY_TYPES.getKey(caster.m_6095_()).m_135827_().equals("cursemenagerie")) {
            return spawnFor(caster, kind, pos, velocity, mode, life, target);
        }
        throw new IllegalArgumentException("Unsupported NPC caster");
    }

    /**
     * Player attackers defer to FateBridge. A mob attacker only counts the victim its m_5448_()
     * returns, and only while that victim is alive, is not the mob itself, is not allied by
     * m_7307_, and is not a player for whom m_7500_ or m_5833_ holds.
     */
    private static boolean enemy(LivingEntity attacker, LivingEntity victim) {
        if (attacker instanceof ServerPlayer player) {
            return FateBridge.enemy(player, victim);
        }
        return attacker instanceof Mob mob && mob.m_5448_() == victim
            && victim.m_6084_() && victim != attacker && !victim.m_7307_(attacker)
            && !(victim instanceof Player player && (player.m_7500_() || player.m_5833_()));
    }

    /**
     * Non-players keep the anchor's UUID under "cm_domain_anchor" in persistent data. The result
     * is null when the key is absent, the level is not a ServerLevel, or the UUID finds no
     * DomainExpansionEntityEntity.
     */
    private static DomainExpansionEntityEntity anchor(LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            return Abilities.anchor(player);
        }
        CompoundTag persistent = entity.getPersistentData();
        return persistent.m_128403_("cm_domain_anchor") && entity.m_9236_() instanceof ServerLevel level
            && level.m_8791_(persistent.m_128342_("cm_domain_anchor")) instanceof DomainExpansionEntityEntity anchor
            ? anchor : null;
    }

    private static boolean fishAllowed(LivingEntity entity, LivingEntity victim) {
        if (entity instanceof ServerPlayer player) {
            return Abilities.fishAllowed(player, victim);
        }
        DomainExpansionEntityEntity anchor = anchor(entity);
        // Rules.inside receives the squared distance from victim to anchor.
        return anchor != null && DomainInterop.ready(anchor, entity) && enemy(entity, victim)
            && Rules.inside(victim.m_20280_(anchor)) && !FateBridge.protectedFromDomain(victim);
    }

    @Override public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        // Steps are clamped to at least 1 so the client tick always moves and never divides by
        // zero; the teleport flag is ignored.
        lerpX = x; lerpY = y; lerpZ = z; lerpYaw = yaw; lerpPitch = pitch; lerpSteps = Math.max(1, steps);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Each client tick moves a 1/lerpSteps share of the remaining gap. Example: x from 0
        // toward 6 with 3 steps goes 2, 4, 6. No game logic runs on the client.
        if (m_9236_().f_46443_) {
            if (lerpSteps > 0) {
                m_6034_(m_20185_() + (lerpX - m_20185_()) / lerpSteps,
                    m_20186_() + (lerpY - m_20186_()) / lerpSteps,
                    m_20189_() + (lerpZ - m_20189_()) / lerpSteps);
                m_146922_(m_146908_() + Mth.m_14177_(lerpYaw - m_146908_()) / lerpSteps);
                m_146926_(m_146909_() + (lerpPitch - m_146909_()) / lerpSteps);
                lerpSteps--;
            }
            return;
        }
        // The ServerLevel cast holds because the client branch has already returned.
        LivingEntity entity = owner != null && ((ServerLevel) m_9236_()).m_8791_(owner) instanceof LivingEntity living ? living : null;
        if (entity == null || entity.m_9236_() != m_9236_() || !entity.m_6084_()
            || (entity instanceof ServerPlayer && !FateBridge.equipped(entity))) {
            m_146870_();
            return;
        }
        int elapsed = (int) age(0);
        // Only CATACLYSM and VORTEX do anything on expiry; every other kind just vanishes.
        if (elapsed >= lifetime()) {
            if (kind() == CATACLYSM) {
                explode(entity);
            } else if (kind() == VORTEX) {
                finishVortex(entity);
            }
            m_146870_();
            return;
        }
        switch (kind()) {
            case LANCE, WAVE -> projectile(entity, elapsed);
            case CATACLYSM -> projectile(entity, elapsed);
            case RIPTIDE -> {
                // Riptide rides 0.08 above its caster. Contact damage of 13 here applies only to
                // non-player casters, once per victim via lastHit.
                m_146884_(entity.m_20182_().m_82520_(0, 0.08D, 0));
                if (!(entity instanceof ServerPlayer)) {
                    for (LivingEntity victim : m_9236_().m_6443_(LivingEntity.class,
                        m_20191_().m_82400_(1.4D), candidate -> enemy(entity, candidate))) {
                        if (lastHit.putIfAbsent(victim.m_20148_(), elapsed) == null) {
                            hit(entity, victim, 13F);
                        }
                    }
                }
            }
            case VORTEX -> vortex(entity, elapsed);
            case FISH -> fish(entity, elapsed);
            // SHORE lasts only while the domain holds: a player needs Abilities.domainActive,
            // others a positive "cm_domain_life", and both need a ready anchor.
            case SHORE -> {
                DomainExpansionEntityEntity anchor = anchor(entity);
                boolean active = entity instanceof ServerPlayer player
                    ? Abilities.domainActive(player) : entity.getPersistentData().m_128451_("cm_domain_life") > 0;
                if (anchor == null || !active || !DomainInterop.ready(anchor, entity)) {
                    m_146870_();
                }
            }
            case CHARGE -> m_146884_(entity.m_20182_().m_82520_(0, 2.4D, 0));
            default -> {}
        }
    }

    /**
     * Sweeps the segment from the current position to position plus velocity. For WAVE the block
     * ray is raised 0.65 and the hit point lowered back, and a blocked sweep is shortened to the
     * hit point.
     */
    private void projectile(LivingEntity caster, int elapsed) {
        SoundDesign.flight(this, elapsed);
        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(m_20184_());
        HitResult block = m_9236_().m_45547_(new ClipContext(
            start.m_82520_(0, kind() == WAVE ? 0.65D : 0, 0), end.m_82520_(0, kind() == WAVE ? 0.65D : 0, 0),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean blocked = block.m_6662_() != HitResult.Type.MISS;
        if (blocked) {
            end = block.m_82450_().m_82520_(0, kind() == WAVE ? -0.65D : 0, 0);
        }
        // Hit radius: WAVE is 3.4 × Rules.radius(mode), CATACLYSM is a fixed 1.5, and LANCE is 0.5
        // × Rules.radius(mode). WAVE searches only 2 blocks vertically.
        double radius = kind() == WAVE ? 3.4D * Rules.radius(mode())
            : kind() == CATACLYSM ? 1.5D : 0.5D * Rules.radius(mode());
        Vec3 forward = m_20184_().m_82541_();
        for (LivingEntity victim : m_9236_().m_6443_(LivingEntity.class,
            new AABB(start, end).m_82377_(radius, kind() == WAVE ? 2.0D : radius, radius),
            candidate -> enemy(caster, candidate))) {
            if (kind() == WAVE) {
                // A WAVE victim must sit within 1.7 along the travel direction of the segment end,
                // and between 0.8 below and 3 above it. Other kinds need the inflated box to cross
                // the segment or contain its start.
                Vec3 relative = victim.m_20191_().m_82399_().m_82546_(end);
                if (Math.abs(relative.m_82526_(forward)) > 1.7D
                    || relative.f_82480_ > 3.0D || relative.f_82480_ < -0.8D) {
                    continue;
                }
            } else if (victim.m_20191_().m_82400_(radius).m_82371_(start, end).isEmpty()
                && !victim.m_20191_().m_82400_(radius).m_82390_(start)) {
                continue;
            }
            if (!visible(victim)) {
                continue;
            }
            // A cataclysm detonates at the sweep's end on its first visible victim and stops
            // processing further victims.
            if (kind() == CATACLYSM) {
                m_146884_(end);
                explode(caster);
                m_146870_();
                return;
            }
            if (lastHit.putIfAbsent(victim.m_20148_(), elapsed) == null) {
                // LANCE deals 16 and WAVE 25, each times Rules.strength(mode), plus a forward push
                // of 1.2 for WAVE or 0.35 for LANCE, with a small lift.
                hit(caster, victim, (float) ((kind() == LANCE ? 16 : 25) * Rules.strength(mode())));
                Vec3 push = forward.m_82490_(kind() == WAVE ? 1.2D : 0.35D)
                    .m_82520_(0, kind() == WAVE ? 0.35D : 0.08D, 0);
                victim.m_20256_(victim.m_20184_().m_82549_(push));
                victim.f_19864_ = true;
            }
        }
        // The entity advances even when it hit victims; only a block collision ends it, with an
        // explosion for CATACLYSM and a burst for other kinds.
        m_146884_(end);
        if (blocked) {
            if (kind() == CATACLYSM) {
                explode(caster);
            } else {
                impact(caster, m_20182_(), mode());
            }
            m_146870_();
        }
    }

    private void vortex(LivingEntity entity, int elapsed) {
        SoundDesign.flight(this, elapsed);
        // Victims must be within radius by squared distance and in line of sight.
        double radius = 5D * Rules.radius(mode());
        for (LivingEntity victim : m_9236_().m_6443_(LivingEntity.class,
            m_20191_().m_82400_(radius), candidate -> enemy(entity, candidate)
            && candidate.m_20280_(this) < radius * radius && visible(candidate))) {
            Vec3 inward = m_20182_().m_82546_(victim.m_20182_());
            // Horizontal pull of 0.09 per tick while damping the victim's motion to 0.86; victims
            // within 0.6 horizontally are left alone. Damage of 3 × strength lands on elapsed 0,
            // 14, 28 and so on.
            if (inward.m_165924_() > 0.6D) {
                Vec3 pull = new Vec3(inward.f_82479_, 0, inward.f_82481_).m_82541_().m_82490_(0.09D);
                victim.m_20256_(victim.m_20184_().m_82490_(0.86D).m_82549_(pull).m_82520_(0, 0.025D, 0));
                victim.f_19864_ = true;
            }
            if (elapsed % 14 == 0) {
                hit(entity, victim, (float) (3D * Rules.strength(mode())));
            }
        }
    }

    /**
     * Final vortex blow: 12 × strength, an upward kick of 0.8, then a burst at the centre.
     */
    private void finishVortex(LivingEntity entity) {
        double radius = 5D * Rules.radius(mode());
        for (LivingEntity victim : m_9236_().m_6443_(LivingEntity.class,
            m_20191_().m_82400_(radius), candidate -> enemy(entity, candidate)
            && candidate.m_20280_(this) < radius * radius && visible(candidate))) {
            hit(entity, victim, (float) (12D * Rules.strength(mode())));
            victim.m_20256_(victim.m_20184_().m_82520_(0, 0.8D, 0));
            victim.f_19864_ = true;
        }
        impact(entity, m_20182_(), mode());
    }

    private void explode(LivingEntity entity) {
        double radius = 7D * Rules.radius(mode());
        for (LivingEntity victim : m_9236_().m_6443_(LivingEntity.class,
            m_20191_().m_82400_(radius), candidate -> enemy(entity, candidate)
            && candidate.m_20280_(this) < radius * radius && visible(candidate))) {
            // Damage scale falls from 1 at the centre to 0.5 at the edge. Example: radius 7,
            // distance 3.5 gives 1 - 0.5 × 0.5 = 0.75.
            double scale = 1D - 0.5D * Math.sqrt(victim.m_20280_(this)) / radius;
            hit(entity, victim, Rules.cataclysmDamage(mode(), scale));
            victim.m_20256_(victim.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(1.6D)
                .m_82520_(0, 0.6D, 0));
            victim.f_19864_ = true;
        }
        // Passing mode + 4 pushes any non-negative mode into impact's large branch: a 20-tick
        // burst and the louder, lower sound.
        impact(entity, m_20182_(), mode() + 4);
    }

    /**
     * Removes itself if the target is gone, no longer allowed, or the anchor is missing. Velocity
     * is set to this step's displacement so facing follows travel. A bite deals 6 in mode 2, else
     * 4, and bursts with mode -1, which skips the sound.
     */
    private void fish(LivingEntity entity, int elapsed) {
        LivingEntity targetEntity = target == null ? null : ((ServerLevel) m_9236_()).m_8791_(target)
            instanceof LivingEntity found ? found : null;
        if (targetEntity == null || !fishAllowed(entity, targetEntity)) {
            m_146870_();
            return;
        }
        DomainExpansionEntityEntity anchor = anchor(entity);
        if (anchor == null) {
            m_146870_();
            return;
        }
        FishBehavior.Step step = fishBehavior.step(elapsed, m_20182_(), targetEntity.m_20191_(),
            anchor.m_20182_(), mode());
        if (step.expired()) {
            m_146870_();
            return;
        }
        Vec3 movement = step.position().m_82546_(m_20182_());
        m_20256_(movement);
        if (movement.m_82556_() > 0.0001D) {
            m_146922_((float) Math.toDegrees(Math.atan2(-movement.f_82479_, movement.f_82481_)));
            m_146926_((float) -Math.toDegrees(Math.atan2(movement.f_82480_, movement.m_165924_())));
        }
        m_146884_(step.position());
        if (step.bite()) {
            hit(entity, targetEntity, mode() == 2 ? 6F : 4F);
            impact(entity, targetEntity.m_20191_().m_82399_(), -1);
        }
    }

    /**
     * The ray runs from 0.3 above this entity to the centre of the other's box; only block
     * colliders stop it, and fluids are ignored.
     */
    private boolean visible(Entity other) {
        return m_9236_().m_45547_(new ClipContext(
            m_20182_().m_82520_(0, 0.3D, 0), other.m_20191_().m_82399_(),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public static void hit(LivingEntity attacker, LivingEntity victim, float damage) {
        // The enemy check is repeated so every caller of this public helper obeys the same
        // targeting rules.
        if (!enemy(attacker, victim)) return;
        float scaled = attacker instanceof ServerPlayer player ? FateBridge.damage(player, damage) : damage;
        if (victim.m_6469_(FateBridge.innate(attacker), scaled)) {
            // Sound plays only when m_6469_ reports the damage was applied; the heavy variant uses
            // the unscaled amount of 25 or more.
            SoundDesign.hit(attacker, victim.m_20191_().m_82399_(), damage >= 25F);
        }
    }

    public static void impact(LivingEntity attacker, Vec3 pos, int mode) {
        // The burst is another TideEntity owned by the attacker, so it also disappears if the
        // attacker becomes unusable. Mode 4 or above gives it 20 ticks, else 10; a negative mode
        // spawns it silently.
        spawnFor(attacker, BURST, pos, Vec3.f_82478_, mode, mode >= 4 ? 20 : 10, null);
        if (mode >= 0) {
            attacker.m_9236_().m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, FenriDex.IMPACT.get(),
                SoundSource.PLAYERS, mode >= 4 ? 1.5F : 0.6F, mode >= 4 ? 0.7F : 1.15F);
        }
    }

    @Override public boolean m_6783_(double distance) { return distance < 25_600.0D; }
    @Override public AABB m_6921_() {
        return m_20191_().m_82400_(kind() == SHORE ? 29.0D : kind() == VORTEX ? 8.0D : 5.0D);
    }
    // Tides are never persisted; a loaded one removes itself.
    @Override protected void m_7378_(CompoundTag tag) {
        m_146870_();
    }
    /**
     * Nothing is written, which matches loading removing the entity.
     */
    @Override protected void m_7380_(CompoundTag tag) {}
    @Override public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet for this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
