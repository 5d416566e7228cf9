// Stand-in for Minecraft: an entity with health, effects, hands, damage, death and plain movement.
package net.minecraft.world.entity;

import host.Host;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.network.NetworkHooks;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health = 20, maxHealth = 20;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, maxHealth)); }
    public float getMaxHealth() { return maxHealth; }
    public void setMaxHealth(float maxHealth) { this.maxHealth = maxHealth; setHealth(health); }
    public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    // A weaker or shorter copy of an active effect changes nothing.
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier() || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    /**
     * Every hit lands here; armor, absorption and the brief invulnerability after damage, which
     * Minecraft applies, are skipped.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || amount <= 0) return false;
        MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
        if (resistance != null) amount *= Math.max(0, 1 - (resistance.getAmplifier() + 1) * 0.2F);
        health = Math.max(0, health - amount);
        Host.report(String.format(Locale.ROOT, "hurt %s %.2f -> %.2f", this, amount, health));
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            Host.report("death " + this);
            // A non-player is removed in the same call, while Minecraft keeps a dead mob through a
            // short death animation first.
            if (!(this instanceof Player)) m_146870_();
        }
        return true;
    }

    public boolean m_142582_(Entity other) {
        return other.m_9236_() == m_9236_() && m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(effect -> !effect.tick());
        // Unless this flag is set, the entity moves by its velocity with no gravity or block
        // collision, unlike Minecraft; velocity then shrinks, so 1.0 becomes 0.8.
        if (!f_19794_) {
            m_146884_(m_20182_().m_82549_(m_20184_()));
            m_20256_(m_20184_().m_82490_(0.8));
        }
    }
}
