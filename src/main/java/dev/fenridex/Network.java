/*
 * Defines one network channel and one client-bound message that tells clients which named
 * animation an entity should play. Both sides accept a peer only when its protocol version string
 * equals "1". register must run before animate sends anything. Each Motion is written as an int
 * from the entity followed by the name, and read back in that same order.
 */
package dev.fenridex;

import dev.fenridex.client.Client;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(FenriDex.id("network"), () -> "1", version -> "1".equals(version), version -> "1".equals(version));
    public static void register() {
        // The message gets discriminator 0 and runs on the main thread. DistExecutor only calls
        // Client.motion on the client distribution, so a dedicated server never loads the client
        // class.
        CHANNEL.messageBuilder(Motion.class, 0, NetworkDirection.PLAY_TO_CLIENT).encoder(Motion::encode).decoder(Motion::new).consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Client.motion(message))).add();
    }
    /**
     * Goes to every player tracking the entity, plus the entity itself when it is a player.
     */
    public static void animate(Entity entity, String animation) { CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new Motion(entity.m_19879_(), animation)); }
    /**
     * The read and the write both pass 32, and the fields must stay in the same order (int, then
     * string), or decoding misreads the buffer.
     */
    public record Motion(int entity, String name) { public Motion(FriendlyByteBuf buffer) { this(buffer.readInt(), buffer.m_130136_(32)); } public void encode(FriendlyByteBuf buffer) { buffer.writeInt(entity); buffer.m_130072_(name, 32); } }
}
