package unnamed;

/** The engine state (playState) while a player is being started: between DNS (2) and playing (3), play() waits. */
public final class PlayerState {
    public static final int STARTING = 2;

    private PlayerState() {}
}
