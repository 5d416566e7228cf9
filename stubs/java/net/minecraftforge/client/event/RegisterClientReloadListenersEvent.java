// Stand-in for Forge's client events: collects the client's resource reload listeners.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final List<PreparableReloadListener> sink;

    public RegisterClientReloadListenersEvent(List<PreparableReloadListener> sink) { this.sink = sink; }
    public void registerReloadListener(PreparableReloadListener listener) { sink.add(listener); }
}
