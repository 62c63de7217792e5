package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget (class_4185): a label and what pressing it does. */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(class_2561 message, class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void press() {
        onPress.method_25345(this);
    }

    @FunctionalInterface
    public interface class_4241 {
        void method_25345(class_4185 button);
    }

    /** ButtonWidget.Builder; the console game draws no positions, so dimensions keep none. */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress);
        }
    }
}
