// Stand-in for Minecraft: a player with a name, game-mode checks and messages.
package net.minecraft.world.entity.player;

import host.Host;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; }

    public String getScoreboardName() { return name; }
    public abstract boolean m_7500_();
    /**
     * Always false here, while Minecraft follows the game mode.
     */
    public boolean m_5833_() { return false; }
    public boolean m_7099_(Player other) { return !m_7307_(other); }
    public void m_5661_(Component message, boolean actionBar) { Host.report((actionBar ? "actionbar " : "chat ") + name + ": " + message.getString()); }
    public float getEyeHeight() { return 1.62F; }
    public String toString() { return name; }
}
