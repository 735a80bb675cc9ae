// Stands for the shrunk work-manager shared statement; kind 2, the only one called, deletes a SystemIdInfo row.
package b0;

public final class h_2 extends k.t_2 {
    public h_2(Object dao, k.o_2 database, int kind) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
