// Stand-in for Brigadier: the command tree and its executor.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    // Walks the tree word by word; only children whose requirement passes are reachable.
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        do {
            node = node.parse(reader, source, arguments);
            if (reader.canRead()) reader.skip();
        } while (reader.canRead());
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        // Redirects and forked commands are not handled here, unlike Brigadier's dispatcher, which
        // supports both.
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
