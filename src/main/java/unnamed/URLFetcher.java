package unnamed;

/** The player's URL fetcher, handed to AVMDLURLFetcherBridge; the tree uses it as a type only. */
public interface URLFetcher {
}
