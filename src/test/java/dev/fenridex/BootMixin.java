package dev.fenridex;

import host.mixin.MixinHost;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots Mixin before any test class (and so any mixin target) loads, as the launcher does in the game. */
public final class BootMixin implements LauncherSessionListener {
    @Override public void launcherSessionOpened(LauncherSession session) { MixinHost.boot(); }
}
