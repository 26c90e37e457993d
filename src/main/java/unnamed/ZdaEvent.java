package unnamed;

/**
 * Base of the events the scheduler fires; each subclass has a static fire().
 */
public class ZdaEvent {
}
