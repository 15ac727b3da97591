package com.tencent.sdk.net.asy;

import com.tencent.sdk.base.model.CommonResult;

/**
 * Callback that receives a request's invoker, lifecycle event and typed result; the nested enum
 * names the events and tells final ones from intermediate ones.
 */
public interface IReturnCallback<T extends CommonResult> {
    void onReturn(Object invoker, ResponseEvent event, T result);

    public static enum ResponseEvent {
        START(0),
        PROGRESS(1),
        SUCCESS(2),
        ERROR(3),
        CANCEL(4);

        final int nativeInt;

        private ResponseEvent(int rawCode) {
            this.nativeInt = rawCode;
        }

        /**
         * CANCEL, ERROR and SUCCESS end a request; START and PROGRESS return false.
         */
        public static boolean isFinish(ResponseEvent event) {
            switch (event) {
                case CANCEL:
                case ERROR:
                case SUCCESS:
                    return true;
                default:
                    return false;
            }
        }
    }
}
