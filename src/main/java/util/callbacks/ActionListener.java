package util.callbacks;

public interface ActionListener {
    void onAccept();

    void onCancel();
}
