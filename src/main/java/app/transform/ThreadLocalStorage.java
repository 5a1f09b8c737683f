package app.transform;

/** One entry of PairList's transcoder table: the resource type transcoded from and the type it gives. */
public final class ThreadLocalStorage {
    public final Class from;
    public final Class to;

    public ThreadLocalStorage(Class from, Class to) {
        this.from = from;
        this.to = to;
    }
}
