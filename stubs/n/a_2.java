// Stands for the shrunk open-helper callback: carries the schema version in a.
package n;

public class a_2 {
    public final int a;

    public a_2(int version) {
        this.a = version;
    }
}
