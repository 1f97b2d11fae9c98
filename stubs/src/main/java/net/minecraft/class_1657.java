package net.minecraft;

import java.util.Arrays;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in of Minecraft's player (class_1657): an inventory whose slot 0 is the main hand, chat
 * and action bar messages printed by the host, and the screen handlers the mod names.
 */
public class class_1657 extends class_1309 {
    private final Inventory inventory = new Inventory(41);
    /** The player's own screen handler, holding the crafting grid. */
    public final ScreenHandler field_7498 = new ScreenHandler();
    /** The screen handler open now: the player's own one, since no other is ever opened. */
    public final ScreenHandler field_7512 = field_7498;

    public class_1657(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    public Inventory method_31548() {
        return inventory;
    }

    /** Sends a message to the chat, or to the action bar. */
    public void method_7353(class_2561 message, boolean actionBar) {
        method_5682().out.println("[" + method_5477() + (actionBar ? " actionbar" : "") + "] " + message);
    }

    /** The stack in that hand. */
    public class_1799 method_5998(class_1268 hand) {
        // The hand is ignored and slot 0 is always returned; Minecraft gives the selected hotbar
        // slot or the off-hand stack.
        return inventory.method_5438(0);
    }

    /** An inventory of stacks: the player's own, or the crafting grid. */
    public static class Inventory {
        private final class_1799[] stacks;

        public Inventory(int size) {
            stacks = new class_1799[size];
            Arrays.fill(stacks, class_1799.EMPTY);
        }

        public boolean method_43256(Predicate<class_1799> predicate) {
            for (class_1799 stack : stacks) {
                if (stack != class_1799.EMPTY && predicate.test(stack)) return true;
            }
            return false;
        }

        /** Puts the stack into the first empty slot; false when none is left. */
        public boolean method_7394(class_1799 stack) {
            for (int i = 0; i < stacks.length; i++) {
                if (stacks[i] == class_1799.EMPTY) {
                    stacks[i] = stack;
                    return true;
                }
            }
            return false;
        }

        /**
         * Removes up to maxCount matching stacks from this inventory, then from the other one; a
         * negative maxCount removes them all.
         */
        public void method_29280(Predicate<class_1799> predicate, int maxCount, Inventory other) {
            // Here maxCount counts whole stacks; Minecraft counts items.
            int left = removeMatching(predicate, maxCount < 0 ? Integer.MAX_VALUE : maxCount);
            if (other != this) other.removeMatching(predicate, left);
        }

        private int removeMatching(Predicate<class_1799> predicate, int left) {
            for (int i = 0; i < stacks.length && left > 0; i++) {
                if (stacks[i] != class_1799.EMPTY && predicate.test(stacks[i])) {
                    stacks[i] = class_1799.EMPTY;
                    left--;
                }
            }
            return left;
        }

        public int method_5439() {
            return stacks.length;
        }

        public class_1799 method_5438(int slot) {
            return stacks[slot];
        }

        public void set(int slot, class_1799 stack) {
            stacks[slot] = stack;
        }

        /** Marks the inventory changed; there is no client copy to update here. */
        public void method_5431() {
        }
    }

    /** A screen handler; syncing does nothing, since the one client reads the server's stacks. */
    public static class ScreenHandler {
        private final Inventory craftingInput = new Inventory(4);

        public Inventory method_29281() {
            return craftingInput;
        }

        public void method_34252() {
        }
    }
}
