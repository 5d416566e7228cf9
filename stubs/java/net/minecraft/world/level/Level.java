// Stand-in for Minecraft: a level (client or server side) with its sounds.
package net.minecraft.world.level;

import host.Host;
import java.util.Locale;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld"), NETHER = dimension("the_nether");
    public final boolean f_46443_;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    private static ResourceKey<Level> dimension(String id) {
        return ResourceKey.m_135785_(ResourceKey.<Level>createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation(id));
    }

    public abstract long m_46467_();
    public abstract Entity m_6815_(int id);
    public boolean m_5776_() { return f_46443_; }

    /**
     * This stub ignores the player, while Minecraft's server skips that player and a client plays
     * the sound only for its own player.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!f_46443_) Host.report(String.format(Locale.ROOT, "sound %s %.1f %.1f %.1f v%.2f p%.2f", sound.getLocation(), x, y, z, volume, pitch));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch);
    }
}
