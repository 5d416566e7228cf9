// Stand-in for Minecraft: creative tab keys.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    private static ResourceKey<CreativeModeTab> key(String id) {
        return ResourceKey.m_135785_(ResourceKey.<CreativeModeTab>createRegistryKey(new ResourceLocation("creative_mode_tab")), new ResourceLocation(id));
    }

    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
    /**
     * Only two tabs here, where Minecraft lists many more.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(f_256797_, key("tools_and_utilities"));
}
