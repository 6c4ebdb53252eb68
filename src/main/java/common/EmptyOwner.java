package common;

public final class EmptyOwner {
    private EmptyOwner() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Always throws: reports that the named value was never set. */
    public static void fail(Object name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
