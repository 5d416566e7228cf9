/*
 * Plays vanilla sound events at an entity or a position for each stage of a technique: cast,
 * release, flight, hit, block and the domain's voice, ready and close cues. Almost every cue goes
 * through gate, which keeps one persistent-data key per entity for each sound kind, so different
 * kinds never throttle each other. play does nothing when the level's f_46443_ flag is set or the
 * sound is null, and it passes a null player to m_6263_. Pitch for cast and release falls as the
 * technique id rises.
 */
package dev.fenridex;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundDesign {
    public static final String DOMAIN_VOICE = "cursedfate:jogodomainstart";

    /**
     * An entity with no stored key is always due, so its first cue plays at once.
     */
    public static boolean due(boolean hasKey, long now, long allowed) { return !hasKey || now >= allowed; }

    // Server-side rate limit per sound kind, stored in the entity's persistent data.
    private static boolean gate(Entity entity, String event, int ticks) {
        // The same flag play checks; nothing is stored when it is set.
        if (entity.m_9236_().f_46443_) return false;
        CompoundTag data = entity.getPersistentData();
        String key = "fenridex_audio_" + event;
        long now = entity.m_9236_().m_46467_();
        // A refused call returns before the write below, so repeated attempts do not push the next
        // allowed time further out.
        if (!due(data.m_128441_(key), now, data.m_128454_(key))) return false;
        // Stores the earliest time the next cue of this kind may play. Example: with a value of
        // 100 and ticks 4, this kind is blocked until 104.
        data.m_128356_(key, now + ticks);
        return true;
    }

    public static void play(Level level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
        if (!level.f_46443_ && sound != null) level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound, SoundSource.PLAYERS, volume, pitch);
    }

    public static void cast(Entity source, int technique) {
        if (!gate(source, "cast", 4)) return;
        SoundEvent sound = switch (technique) {
            case 1 -> SoundEvents.f_12520_;
            case 2 -> SoundEvents.f_12517_;
            case 3 -> SoundEvents.f_11775_;
            case 4 -> SoundEvents.f_11777_;
            case 5 -> SoundEvents.f_11767_;
            case 6 -> SoundEvents.f_11739_;
            default -> SoundEvents.f_12317_;
        };
        // Example: technique 6 gives pitch 1.4 - 0.54 = 0.86, and technique 1 gives 1.31. Any
        // other id uses the default sound with the same formula.
        play(source.m_9236_(), source.m_20182_(), sound, 0.5F, 1.4F - technique * 0.09F);
    }

    public static void release(Entity source, int technique) {
        if (!gate(source, "release", 4)) return;
        SoundEvent sound = switch (technique) {
            case 1 -> SoundEvents.f_12520_;
            case 2 -> SoundEvents.f_12518_;
            case 3 -> SoundEvents.f_12278_;
            case 4 -> SoundEvents.f_11777_;
            case 5 -> SoundEvents.f_11913_;
            case 6 -> SoundEvents.f_11767_;
            default -> SoundEvents.f_12317_;
        };
        play(source.m_9236_(), source.m_20182_(), sound, 0.5F, 1.4F - technique * 0.09F);
    }

    public static void flight(Entity source, int age) {
        // Needs both a positive age that is a multiple of 12 and a passed gate, so it sounds at
        // most once every 12 ticks.
        if (age > 0 && age % 12 == 0 && gate(source, "flight", 12)) play(source.m_9236_(), source.m_20182_(), SoundEvents.f_11777_, 0.18F, 1.15F);
    }

    public static void hit(Entity source, Vec3 pos, boolean cataclysm) {
        // One gate covers both sounds, so a cataclysm hit adds its second layer only when the
        // first one plays.
        if (!gate(source, "hit", 4)) return;
        play(source.m_9236_(), pos, SoundEvents.f_12278_, cataclysm ? 0.65F : 0.4F, cataclysm ? 0.7F : 1.2F);
        if (cataclysm) play(source.m_9236_(), pos, SoundEvents.f_11913_, 0.35F, 0.7F);
    }

    public static void block(Entity source, Vec3 pos) { if (gate(source, "block", 4)) play(source.m_9236_(), pos, SoundEvents.f_12277_, 0.45F, 0.85F); }
    /**
     * Not gated, so each call plays. If the registry lookup yields null, play skips it.
     */
    public static void domainVoice(Entity source) { play(source.m_9236_(), source.m_20182_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(DOMAIN_VOICE)), 1.0F, 1.0F); }
    public static void domainReady(Entity source) { if (gate(source, "domain_ready", 40)) play(source.m_9236_(), source.m_20182_(), SoundEvents.f_11736_, 0.6F, 0.6F); }
    public static void domainClose(Entity source) { if (gate(source, "domain_close", 20)) play(source.m_9236_(), source.m_20182_(), SoundEvents.f_11738_, 0.5F, 0.7F); }

    private SoundDesign() {}
}
