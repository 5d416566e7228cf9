package dev.fenridex;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

public final class TechniqueCommandTree {
    private TechniqueCommandTree() {}

    /**
     * Registers cursedfate SetTechnique FenriDex. The bare path runs equipSelf, and equipTarget hangs
     * below it. Every level checks allowed, so callers who fail it cannot reach any literal.
     */
    public static <S> void register(
            CommandDispatcher<S> dispatcher,
            Predicate<S> allowed,
            Command<S> equipSelf,
            ArgumentBuilder<S, ?> equipTarget) {
        dispatcher.register(LiteralArgumentBuilder.<S>literal("cursedfate")
                .requires(allowed)
                .then(LiteralArgumentBuilder.<S>literal("SetTechnique")
                        .requires(allowed)
                        .then(LiteralArgumentBuilder.<S>literal("FenriDex")
                                .requires(allowed)
                                .executes(equipSelf)
                                .then(equipTarget))));
    }
}
