// Stands for the shrunk work-manager shared statement; kind 2 deletes a SystemIdInfo row.
package b0;

public final class h_2 extends k.t_2 {
    public final int g;

    public h_2(Object dao, k.o_2 database, int kind) {
        super(database);
        this.g = kind;
    }

    @Override
    public final String b() {
        switch (this.g) {
            case 2:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            default:
                throw new IllegalArgumentException("kind " + this.g);
        }
    }
}
