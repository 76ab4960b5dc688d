package unnamed;

/**
 * Whether the game is running or paused; only these two states exist.
 */
public enum GameState {
    /**
     * The game is paused.
     */
    STATE_PAUSED,
    /**
     * The game is currently playing.
     */
    STATE_PLAYING;
}
