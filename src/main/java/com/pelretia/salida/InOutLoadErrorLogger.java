/*
 * Logs a failed download of InOut models at D priority under the SLD-InOutRepo tag, including the
 * models list's string form and the throwable.
 */
package com.pelretia.salida;

import java.util.List;

import rx.functions.Action1;

public class InOutLoadErrorLogger implements Action1<Throwable> {

    public final List models;

    public InOutLoadErrorLogger(List models) {
        this.models = models;
    }

    @Override
    public void call(Throwable e) {
        String ie = "Fatal error downloading InOut models, try to load all from disk "+models;
        Logger.log(Logger.LogLevel.LogPriority.D, "SLD-InOutRepo", ie, e);
    }
}
