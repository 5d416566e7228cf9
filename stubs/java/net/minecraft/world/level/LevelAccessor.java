// Stand-in for Minecraft: what a level offers (blocks, entities, block ray, sounds).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor {
    boolean m_5776_();
    Iterable<Entity> entities();
    BlockState m_8055_(BlockPos pos);
    RegistryAccess m_9598_();
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    default boolean m_7967_(Entity entity) { return false; }

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities())
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        return found;
    }

    // Walks the voxels along the ray; the first solid block (or water with Fluid.ANY) stops it at its entry point.
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from, delta = context.to.m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_}, dir = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        double[] next = new double[3], step = new double[3];
        int[] cell = new int[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : (dir[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]) * step[i];
        }
        for (double t = 0; t <= 1; ) {
            BlockState state = m_8055_(new BlockPos(cell[0], cell[1], cell[2]));
            // Any solid block counts as a full cube here and only water counts as fluid, while
            // Minecraft tests each block's own shape and any fluid, lava included.
            if (state.isSolid() || context.fluid == ClipContext.Fluid.ANY && state.m_60713_(Blocks.WATER))
                return new BlockHitResult(from.m_82549_(delta.m_82490_(t)), HitResult.Type.BLOCK);
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += step[axis];
            cell[axis] += dir[axis] > 0 ? 1 : -1;
        }
        return new BlockHitResult(context.to, HitResult.Type.MISS);
    }
}
