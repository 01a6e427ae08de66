package cn.smssdk;

/**
 * Stand-in for the SMS verification service's callback (a service, not rebuilt).
 */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
