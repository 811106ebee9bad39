package unnamed;

/** The media type of a stream (BitrateInfo.getMediaType). */
public final class MediaType {
    public static final int VIDEO = 0;
    public static final int AUDIO = 1;

    private MediaType() {}
}
