package unnamed;

/**
 * Stand-in for the ad network's listener (the ad SDK is not part of this build).
 * It has the callbacks ToastAdListener overrides; nothing calls them here.
 */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
