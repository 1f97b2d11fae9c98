/*
 * Holds an item registration hook whose register method adds nothing.
 */
package com.melrovel.item;

public class ModItems {

    public static void register() {
    }
}
