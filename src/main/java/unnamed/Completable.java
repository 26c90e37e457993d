package unnamed;

/**
 * Told once when a piece of work it waits for (such as a Wi-Fi scan) has finished.
 */
public interface Completable {
	public void complete();
}
