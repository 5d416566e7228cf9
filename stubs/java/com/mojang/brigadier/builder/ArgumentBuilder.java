// Stand-in for Brigadier: a command node; registered ones form the dispatcher's tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> child) {
        ArgumentBuilder<S, ?> old = children.putIfAbsent(child.name, child);
        // Same name: the old node keeps its requirement, takes a new command, merges grandchildren.
        if (old != null) {
            if (child.command != null) old.command = child.command;
            child.children.values().forEach(old::then);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked") public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }
    @SuppressWarnings("unchecked") public T executes(Command<S> command) { this.command = command; return (T) this; }
    public Command<S> getCommand() { return command; }

    // The child the next word reaches for this source; an argument's value goes into arguments.
    public ArgumentBuilder<S, ?> parse(StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at position " + start);
        // Takes the first passing child in registration order, whereas Brigadier prefers a literal
        // that matches the word and ranks the remaining parses.
        for (ArgumentBuilder<S, ?> child : children.values()) {
            if (!child.requirement.test(source)) continue;
            reader.setCursor(start);
            try {
                Object value = child.type == null ? reader.readUnquotedString() : child.type.parse(reader);
                if ((child.type != null || child.name.equals(value)) && (!reader.canRead() || reader.peek() == ' ')) {
                    if (child.type != null) arguments.put(child.name, value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
