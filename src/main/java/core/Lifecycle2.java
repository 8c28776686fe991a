package core;

public interface Lifecycle2 {
    void show2();

    void dismiss();
}
