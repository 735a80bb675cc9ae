// Stands for the shrunk work-manager insert adapter; kind 2, the only one called, writes SystemIdInfo rows.
package b0;

public final class b_2 extends k.b_2 {
    public b_2(Object dao, k.o_2 database, int kind) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    @Override
    public final void d(o.g_2 statement, Object entity) {
        e_2 info = (e_2) entity;
        if (info.a == null) {
            statement.e(1);
        } else {
            statement.f(1, info.a);
        }
        statement.d(2, info.b);
    }
}
