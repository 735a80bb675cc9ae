// Stands for the shrunk Room insert adapter: binds an entity to its shared statement and runs it.
package k;

public abstract class b_2 extends t_2 {

    public b_2(o_2 database) {
        super(database);
    }

    // Binds the entity's values to the statement.
    public abstract void d(o.g_2 statement, Object entity);

    public final void e(Object entity) {
        o.g_2 statement = a();
        try {
            d(statement, entity);
            // Runs via executeUpdateDelete; Room's insertion adapter uses executeInsert.
            statement.g();
        } finally {
            c(statement);
        }
    }
}
