package app.ui.resources;

/**
 * Resource id of the banner queue.
 */
public final class BannerQueueIds {

    /**
     * This is a single id held in a static, non-final field, so any code can reassign it.
     */
    public static int bannerQueue = 2131886083;
}
