/*
 * A scroll item that, when a player uses it, calls FateBridge.equip for a ServerPlayer and returns
 * the held stack. The result comes from m_19092_ with the level's f_46443_ flag. Its tooltip
 * always shows the same two fixed lines, whatever the stack or flag.
 */
package dev.fenridex;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class TechniqueScroll extends Item {
    public TechniqueScroll(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only a ServerPlayer instance is equipped; any other Player skips the call but still gets
        // the same result.
        if (player instanceof ServerPlayer server) FateBridge.equip(server);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The text is literal and not a translation key, so it shows unchanged in every language.
        tooltip.add(Component.m_237113_("Right-click to equip Disaster Tides."));
        tooltip.add(Component.m_237113_("Master the sea. Fish appear only in your domain."));
    }
}
