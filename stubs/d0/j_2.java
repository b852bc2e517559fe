package d0;

/** Stand-in for the refresh library's listener: called when a pull asks for a refresh. */
public interface j_2 {
    void a();
}
