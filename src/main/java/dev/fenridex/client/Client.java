/*
 * Wires up the client side on the mod bus: it clears the OceanRig cache on resource reload, gives
 * each player a StablePlayerLayer under the "animation" id, registers the TIDE renderer and
 * applies Motion packets. motion fades that player's layer to the packet's animation, or to none
 * when the name is empty, and starts TidePresentation when the packet concerns the local player.
 */
package dev.fenridex.client;

import dev.fenridex.FenriDex;
import dev.fenridex.Network;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = FenriDex.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Client {
    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent event) {
        // Clearing the cache on reload makes OceanRig.get reread each model from the new resources
        // the next time it is used.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> OceanRig.clear());
    }

    @SubscribeEvent public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
            FenriDex.id("animation"), 1150, player -> new StablePlayerLayer()));
    }

    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(FenriDex.TIDE.get(), TideRenderer::new);
    }

    public static void motion(Network.Motion packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        // A packet can arrive while no level is loaded, and the entity lookup needs a level.
        if (minecraft.f_91073_ == null) return;
        Entity entity = minecraft.f_91073_.m_6815_(packet.entity());
        if (entity instanceof AbstractClientPlayer player) {
            IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(player).get(FenriDex.id("animation"));
            KeyframeAnimation animation = packet.name().isEmpty() ? null
                : PlayerAnimationRegistry.getAnimation(FenriDex.id(packet.name()));
            // The instanceof check skips the fade when the layer under this id is absent or is of
            // another kind.
            if (layer instanceof ModifierLayer mutable) {
                // The fade length is 5 when clearing (empty name) and 3 when switching to a named
                // animation; if the registry resolves no animation, the target is null as well.
                mutable.replaceAnimationWithFade(
                    AbstractFadeModifier.standardFadeIn(packet.name().isEmpty() ? 5 : 3, Ease.INOUTSINE),
                    animation == null ? null : new KeyframeAnimationPlayer(animation));
            }
        }
        if (entity == minecraft.f_91074_) TidePresentation.begin(packet.name());
    }
}
