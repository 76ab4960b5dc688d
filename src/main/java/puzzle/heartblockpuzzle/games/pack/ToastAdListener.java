package puzzle.heartblockpuzzle.games.pack;

import android.content.Context;

import unnamed.AdListener;

/**
 * This is a simple listener class for ads.
 */
public class ToastAdListener extends AdListener {
    private Context context;

    public ToastAdListener(Context context) {
        this.context = context;
    }

    /**
     * Every callback here is empty, so ad events, including load failures, are ignored.
     */
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        /* Called when an ad request failed, the error code indicates the reason. */
    }
}
