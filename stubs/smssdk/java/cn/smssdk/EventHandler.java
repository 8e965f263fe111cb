// Replacement for the SMS code service's event callback here: SMSSDK calls afterEvent on a background thread.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
