package unnamed;

/** Speed and pitch of playback, and the audio effect mode, as the player view sets them (setPlaybackParams). */
public class AudioFxParams {
    private float speed = 1.0F;
    private float pitch = 1.0F;
    private int mode;

    public AudioFxParams setSpeed(float speed) { this.speed = speed; return this; }
    public AudioFxParams setPitch(float pitch) { this.pitch = pitch; return this; }
    public AudioFxParams setMode(int mode) { this.mode = mode; return this; }
    public float getSpeed() { return speed; }
    public float getPitch() { return pitch; }
    public int getMode() { return mode; }
}
