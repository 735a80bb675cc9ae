// Stands for a shrunk library type that one k_2 constructor stores (never read).
package s;

public class p_2 {
}
