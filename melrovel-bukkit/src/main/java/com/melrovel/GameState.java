package com.melrovel;

/**
 * Moves one way through a round; reset returns it to WAITING.
 */
public enum GameState {
    WAITING,    // Oczekiwanie na graczy
    COUNTDOWN,  // Odliczanie przed startem
    RUNNING,    // Gra w trakcie
    FINISHED    // Gra zakończona
}
