package api;

/**
 * The options that an API client is built with; NoOptions carries none.
 */
public interface OptionsBase {
}
