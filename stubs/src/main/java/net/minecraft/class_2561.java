package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

/** Stand-in for Minecraft's Text (class_2561): a literal, or a key translated from the language files when shown. */
public interface class_2561 {
    Map<String, String> TRANSLATIONS = new HashMap<>();

    static class_2561 method_43470(String text) {
        return new Shown(text, null);
    }

    static class_2561 method_43471(String key) {
        return new Shown(key, new Object[0]);
    }

    static class_2561 method_43469(String key, Object... args) {
        return new Shown(key, args);
    }

    /** A missing key shows as itself; %s and %n$s are filled from the arguments, which may be texts. */
    record Shown(String text, Object[] args) implements class_2561 {
        @Override
        public String toString() {
            if (args == null) {
                return text;
            }
            String pattern = TRANSLATIONS.getOrDefault(text, text);
            try {
                return String.format(Locale.ROOT, pattern, Arrays.stream(args).map(String::valueOf).toArray());
            } catch (IllegalFormatException e) {
                return pattern;
            }
        }
    }
}
