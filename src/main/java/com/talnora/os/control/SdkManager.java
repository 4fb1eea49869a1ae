package com.talnora.os.control;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.tools.PermissionUtil;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

import java.util.Observable;

/**
 * Base of the sign-in back end (the subclass that the string efunLoginListenerName names). The screens hand it each
 * {@link Request}; it reports the outcome through the page's {@link Response} and to the game's listener.
 */
public abstract class SdkManager {
    /** The request that waits for a permission; PageContainer sends it when the permission is granted. */
    public static Request tempRequest;
    protected static OnEfunLoginListener efunLoginListener;
    /** The Response that the sign-in page observes (the last one made). */
    protected static Response response;

    public static void setEfunLoginListener(OnEfunLoginListener listener) {
        efunLoginListener = listener;
    }

    /** True when phone and storage permissions are granted; otherwise asks for them and keeps the request. */
    public static boolean requestPermissions_PHONE_STORAGE(Activity activity, Request request, int requestCode) {
        tempRequest = request;
        return PermissionUtil.requestPermissions_PHONE_STORAGE(activity, requestCode);
    }

    public abstract void sdkRequest(Context context, Request request);

    public static class Request {
        private int requestType;
        private String[] contentValues = new String[0];

        public int getRequestType() {
            return requestType;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public String[] getContentValues() {
            return contentValues;
        }

        public void setContentValues(String[] contentValues) {
            this.contentValues = contentValues;
        }
    }

    public static class Response extends Observable {
        private int status;
        private String code;
        private String[] inputs;

        public Response() {
            response = this;
        }

        /** A request is done: its type becomes the status, its inputs are kept, and the observers hear of it. */
        public void setStatus(int status, Request request) {
            this.status = status;
            this.inputs = request == null ? null : request.getContentValues();
            setChanged();
            notifyObservers();
        }

        public int getStatus() {
            return status;
        }

        /** The server's code: "1000" for a new user, "1006" for an existing one. */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String[] getInputs() {
            return inputs;
        }
    }
}
