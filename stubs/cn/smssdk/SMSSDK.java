package cn.smssdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SMS verification service (a service, not rebuilt). No SMS is sent: whoever
 * plays the phone hands in the code the message carries (deliver), submitVerificationCode checks
 * the typed code against it, and every registered handler hears each step through afterEvent.
 */
public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;

    public static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    public static final Map<String, String> codes = new HashMap<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String template, String country, String phone) {
        codes.remove(country + phone);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, "验证码已发送至 " + phone);
    }

    /**
     * The SMS reached the phone: it carries this code.
     */
    public static void deliver(String country, String phone, String code) {
        codes.put(country + phone, code);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok = code.length() > 0 && code.equals(codes.get(country + phone));
        if (ok) codes.remove(country + phone);
        answer(EVENT_SUBMIT_VERIFICATION_CODE, ok ? RESULT_COMPLETE : RESULT_ERROR, ok ? phone : "验证码错误");
    }

    static void answer(int event, int result, Object data) {
        for (EventHandler handler : handlers) handler.afterEvent(event, result, data);
    }
}
