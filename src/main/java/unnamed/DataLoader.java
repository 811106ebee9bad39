package unnamed;

/** Receives the fetched subtitle list, or the error of its fetch. */
public interface DataLoader {
    void loadSub(String subtitles, PlayerError error);
}
