/*
 * Turns a list of recent InOut result strings into a multi-line diagnostics report, logs it and
 * hands it to the waiting result subscriber. The constructor captures that result subscriber plus
 * the last location and two building lists. onNext reads versions, user, device state and
 * state-machine status mostly from the result subscriber and its owner, and prefixes every line
 * with InsideLogSaver.buildLogPrefix. It then pushes the finished report into the result
 * subscriber's subject and completes it, so the subject gets one report per call.
 */
package com.pelretia.salida;

import android.location.Location;

import com.pelretia.common.Zenrezo;

import java.util.Date;
import java.util.List;

public class DiagnosticsLogSubscriber extends BaseSubscriber<List<String>> {
    public final BuildingsResultSubscriber resultSubscriber;
    public final Location lastLocation;
    public final List storedBuildings;
    public final List activatedBuildings;

    public DiagnosticsLogSubscriber(final BuildingsResultSubscriber resultSubscriber, final Location lastLocation, final List storedBuildings, final List activatedBuildings) {
        super();
        this.resultSubscriber = resultSubscriber;
        this.lastLocation = lastLocation;
        this.storedBuildings = storedBuildings;
        this.activatedBuildings = activatedBuildings;
    }

    /**
     * lastLocation is dereferenced without a null check, so it must be non-null when a list
     * arrives.
     */
    @Override
    public void onNext(final List<String> list) {
        final StringBuilder sb = new StringBuilder();
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Salida Version: ");
        sb.append(Salida.getSdkVersion());
        sb.append(". Common Version: ");
        sb.append(Zenrezo.getSdkVersion());
        sb.append(". Timestamp: ");
        sb.append(new Date());
        sb.append(". User: ");
        sb.append(this.resultSubscriber.userId);
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Air Plane mode ON: " + this.resultSubscriber.airplaneModeOn);
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Location permission granted: " + this.resultSubscriber.owner.this$0.debug);
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Last location: " + this.lastLocation.getLatitude() + ", " + this.lastLocation.getLongitude() + " - " + this.lastLocation.getAccuracy() + " [" + this.lastLocation.getProvider() + "] at " + new Date(this.lastLocation.getTime()));
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Enabled providers: " + this.resultSubscriber.enabledProviders + " - " + this.resultSubscriber.googleState.name());
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Locum active: " + true);
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Can this device use locum: " + true);
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Current StateMachine Status: " + this.resultSubscriber.state);
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        // Both building lists are raw Lists, formatted by InsideLogSaver.formatBuildings with the
        // same owner object that is used for the line prefix.
        sb.append("Stored buildings: " + InsideLogSaver.formatBuildings(this.resultSubscriber.owner.this$0, this.storedBuildings));
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Activated buildings: " + InsideLogSaver.formatBuildings(this.resultSubscriber.owner.this$0, this.activatedBuildings));
        sb.append("\n");
        sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
        sb.append("Stored InOuts: " + this.resultSubscriber.storedInOuts);
        sb.append("\n");
        // Results are numbered from 1 in list order: a list of two strings gives "Last InOut
        // result 1: ..." and "Last InOut result 2: ...". An empty list adds no result lines,
        // leaving only the fixed header lines.
        int n = 1;
        for (final String s : list) {
            sb.append(InsideLogSaver.buildLogPrefix(this.resultSubscriber.owner.this$0));
            sb.append("Last InOut result ");
            sb.append(n);
            sb.append(": ");
            sb.append(s);
            sb.append("\n");
            ++n;
        }
        Logger.verbose("SLD-InsideLog", sb.toString());
        // The subject receives the StringBuilder itself, cast to Object, rather than its
        // toString() result. The onCompleted right after ends the subject's stream after this
        // single report.
        this.resultSubscriber.subject.onNext((Object)sb);
        this.resultSubscriber.subject.onCompleted();
    }
}
