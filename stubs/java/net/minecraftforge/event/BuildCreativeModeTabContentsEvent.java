// Stand-in for Forge: mod-bus event collecting the items of one creative tab.
package net.minecraftforge.event;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    /**
     * Equal stacks are each kept in the list here, whereas Forge keeps entries in a map keyed by
     * stack, so one equal to an earlier stack adds no second entry.
     */
    @Override public void accept(ItemStack stack) { entries.add(stack); }
    public List<ItemStack> getEntries() { return entries; }
}
