// Stands for the shrunk work-manager task executor interface (no member is called through it).
package e0;

public interface a_2 {
}
