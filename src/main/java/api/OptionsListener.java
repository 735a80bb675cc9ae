package api;

/**
 * Base of the listeners that an API client reports to.
 */
public interface OptionsListener {
}
