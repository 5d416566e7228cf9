// Stand-in for Minecraft: a source of damage (the host reads neither its type nor its cause).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    public DamageSource(Holder<DamageType> type, Entity entity) {}
}
