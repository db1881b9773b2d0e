/*
 * Logs any Throwable passed to it at W priority under the SLD-RxJavaError tag, with a fixed
 * message.
 */
package com.pelretia.salida;

import rx.functions.Action1;

public class RxErrorLogger implements Action1<Throwable> {
    @Override public void call(Throwable throwable) {
        Logger.log(Logger.LogLevel.LogPriority.W, "SLD-RxJavaError",
                "Error while doing RxJava operations", throwable);
    }
}
