package church.life.common;

public final class R {
    private R() {}
}
