package net.minecraft;

/**
 * Stand-in of Minecraft's button (class_4185): a label, an action and whether it is active.
 */
public class class_4185 {
    public final class_2561 label;
    private final PressAction onPress;
    public boolean field_22763 = true;

    private class_4185(class_2561 label, PressAction onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 label, PressAction onPress) {
        return new Builder(label, onPress);
    }

    /** Presses the button; an inactive one does nothing. */
    public void press() {
        if (field_22763) onPress.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 label;
        private final PressAction onPress;

        private Builder(class_2561 label, PressAction onPress) {
            this.label = label;
            this.onPress = onPress;
        }

        /** Position and size; nothing is drawn here, so they are not kept. */
        public Builder method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(label, onPress);
        }
    }
}
