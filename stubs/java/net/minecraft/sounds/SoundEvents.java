// Stand-in for Minecraft: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", id)); }

    public static final SoundEvent f_11736_ = of("block.beacon.activate"), f_11738_ = of("block.beacon.deactivate"),
            f_11739_ = of("block.beacon.power_select"), f_11767_ = of("block.conduit.activate"),
            f_11775_ = of("block.bubble_column.upwards_inside"), f_11777_ = of("block.bubble_column.whirlpool_inside"),
            f_11913_ = of("entity.generic.explode"), f_12277_ = of("entity.player.splash"),
            f_12278_ = of("entity.player.splash.high_speed"), f_12317_ = of("entity.player.attack.sweep"),
            f_12517_ = of("item.trident.riptide_1"), f_12518_ = of("item.trident.riptide_2"), f_12520_ = of("item.trident.throw");
}
