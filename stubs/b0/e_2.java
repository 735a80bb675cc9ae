// Stands for the shrunk work-manager SystemIdInfo row: a work spec id and its system id.
package b0;

public final class e_2 {
    public final String a;
    public final int b;

    public e_2(String workSpecId, int systemId) {
        this.a = workSpecId;
        this.b = systemId;
    }
}
