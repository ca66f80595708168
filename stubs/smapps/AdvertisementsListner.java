/*
 * Stand-in for the ad SDK's listener interface (outside code, not shipped with the game): the
 * members that the game calls, so that it builds and runs without the SDK.
 */
package smapps;

/**
 * Told by the ad SDK when an ad is done with, and when the screen should be drawn again.
 */
public interface AdvertisementsListner {

    public void advertisementsCallBack(int code);

    public void doRepaint();
}
