// Stand-in for Cursed Fate 1.0.39: the domain entity: opens, lays out its shell and floor, drains its owner.
package cursedfate.entity;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.RemoveDomainRestProcedure;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class DomainExpansionEntityEntity extends LivingEntity {
    private final Map<BlockPos, BlockState> replaced = new LinkedHashMap<>();

    public DomainExpansionEntityEntity(EntityType<? extends DomainExpansionEntityEntity> type, Level level) { super(type, level); }

    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }

    // The owner named by CurrentDomainOwner in this level, or null.
    public Entity owner() {
        try {
            return m_9236_() instanceof ServerLevel level ? level.m_8791_(UUID.fromString(getPersistentData().m_128461_("CurrentDomainOwner"))) : null;
        } catch (IllegalArgumentException notAUuid) {
            return null;
        }
    }

    // Opens for 40 ticks (held while clashing), then lays out and takes DomainCECost from the owner every second.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel level)) return;
        CompoundTag tag = getPersistentData();
        Entity owner = owner();
        if (tag.m_128471_("forcestopdomain") || owner == null || !owner.m_6084_()) {
            restore();
            RemoveDomainRestProcedure.execute(level, owner, m_20185_(), m_20186_(), m_20189_());
            m_146870_();
        } else if (!tag.m_128471_("DomainLayedOut")) {
            if (f_19797_ >= 40 && !tag.m_128471_("DomainClashing")) layOut(level, owner);
        } else if (f_19797_ % 20 == 0) {
            var vars = CursedfateModVariables.of(owner);
            vars.CursedEnegry = Math.max(0, vars.CursedEnegry - owner.getPersistentData().m_128459_("DomainCECost"));
            vars.syncPlayerVariables(owner);
            if (f_19797_ % 200 == 0) music(owner);
        }
    }

    // A shell of DomainWall over the upper half (radius 26.5-27.5) and a floor of DomainFloor below (radius 27).
    private void layOut(ServerLevel level, Entity owner) {
        Block wall = block(owner, "DomainWall"), floor = block(owner, "DomainFloor");
        for (int x = -28; x <= 28; x++)
            for (int z = -28; z <= 28; z++)
                for (int y = -1; y <= 28; y++) {
                    double distance = Math.sqrt(x * x + y * y + z * z);
                    Block block = y < 0 ? (x * x + z * z <= 27 * 27 ? floor : null) : distance >= 26.5 && distance <= 27.5 ? wall : null;
                    if (block == null) continue;
                    BlockPos pos = m_20183_().m_7918_(x, y, z);
                    replaced.putIfAbsent(pos, level.m_8055_(pos));
                    level.setBlock(pos, block.defaultBlockState());
                }
        getPersistentData().m_128379_("DomainLayedOut", true);
        owner.getPersistentData().m_128379_("DomainLayedOut", true);
        music(owner);
    }

    private static Block block(Entity owner, String key) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(owner.getPersistentData().m_128461_(key)));
    }

    // The owner's DomainMusic, replayed every 10 seconds until stopped.
    private void music(Entity owner) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(owner.getPersistentData().m_128461_("DomainMusic")));
        if (sound != null && !getPersistentData().m_128471_("DomainMusicStopped")) m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.AMBIENT, 1F, 1F);
    }

    // Puts back every block the layout replaced.
    public void restore() {
        if (m_9236_() instanceof ServerLevel level) replaced.forEach(level::setBlock);
        replaced.clear();
    }
}
