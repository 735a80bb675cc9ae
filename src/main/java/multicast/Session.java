/*
 * A peer record that Connection keys by id and dials by name.
 */
package multicast;

/**
 * One peer of the game link: its id (1 = the host) and its address.
 */
public final class Session {
    public int id;
    public String name;
}
