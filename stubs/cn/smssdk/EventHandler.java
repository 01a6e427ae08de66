package cn.smssdk;

/**
 * Stand-in for the SMS verification service's callback (a service, not rebuilt): afterEvent
 * gets the event (SMSSDK.EVENT_*), the result (SMSSDK.RESULT_*) and its data.
 */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
