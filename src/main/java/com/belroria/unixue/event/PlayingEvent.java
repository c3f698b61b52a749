/*
 * Carries one boolean, canPlay, set at construction and read through isCanPlay.
 */
package com.belroria.unixue.event;

public class PlayingEvent {
    boolean canPlay;

    public PlayingEvent(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isCanPlay() {
        return canPlay;
    }
}
