package util.navigation2;

/**
 * The app-wide loading indicator as one object: {@link #show(String)} and {@link #hide()} drive the loading dialog
 * of the current screen (ScreenManager's, found under "loadingDialogTag").
 */
public final class LoaderFragment {

    private static final LoaderFragment INSTANCE = new LoaderFragment();

    private LoaderFragment() {
    }

    public static LoaderFragment getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        ScreenManager.getInstance().showMessageDialog(message, 0);
    }

    public void hide() {
        ScreenManager.getInstance().hideLoading();
    }
}
