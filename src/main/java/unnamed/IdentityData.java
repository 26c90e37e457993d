package unnamed;

/**
 * One identity of the client as returned by getIdentities.
 */
public class IdentityData {
}
