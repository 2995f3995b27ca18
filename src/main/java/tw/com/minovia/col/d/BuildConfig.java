package tw.com.minovia.col.d;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
