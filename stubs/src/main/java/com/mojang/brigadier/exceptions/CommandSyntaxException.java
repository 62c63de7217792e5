package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's error for input that names no command. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
