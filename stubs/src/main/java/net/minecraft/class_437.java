package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Minecraft's screen (class_437): a title, a size and buttons. Rendering prints the
 * buttons; there is no text renderer, so field_22793 is null.
 */
public class class_437 {
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected Object field_22793;
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    void init(int width, int height) {
        buttons.clear();
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /**
     * Each button's label is printed here, marked when it is inactive, rather than drawn.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            context.out.println("[screen button" + (button.field_22763 ? "" : ", inactive") + "] " + button.label);
        }
    }

    /**
     * Empty in this stub, so no background is drawn, unlike Minecraft's screen, which draws one
     * here.
     */
    public void method_25420(class_332 context) {
    }

    public boolean method_25421() {
        return true;
    }
}
