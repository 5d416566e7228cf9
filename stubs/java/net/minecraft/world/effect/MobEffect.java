// Stand-in for Minecraft: a status effect (compared by identity).
package net.minecraft.world.effect;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {}
}
