// Stands for a shrunk library type that one k_2 constructor stores (never read).
package t0;

public class b_2 {
}
