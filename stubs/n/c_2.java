// Stands for the shrunk open-helper factory: makes a helper for a configuration.
package n;

public interface c_2 {
    d_2 c(b_2 configuration);
}
