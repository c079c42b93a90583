/*
 * Holds one shared instance and a callback interface that is passed an integer level on upgrade.
 */
package com.obraren.game.commongamenew.inter;

import org.jetbrains.annotations.NotNull;

public final class EventListener
{
    @NotNull
    public static final EventListener INSTANCE = new EventListener();


    public interface OnLevelUpgradeListener {
        public void onUpgrade(int level);
    }
    private EventListener() {
    }
}
