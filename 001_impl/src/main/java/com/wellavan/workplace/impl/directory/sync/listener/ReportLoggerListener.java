/*
 * Writes sync progress into an IReport, naming each element by the event's second argument. Debug
 * lines for start and success are added only when withDebug is set, while errors are always
 * reported.
 */
package com.wellavan.workplace.impl.directory.sync.listener;

import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IReport;
import com.wellavan.workplace.sdk.extension.SDKExtensionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionExceptionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

public class ReportLoggerListener implements SDKExtensionListener<Object> {
    protected final IReport report;
    protected final boolean withDebug;


    public ReportLoggerListener(IReport report, boolean withDebug) {
        this.report = report;
        this.withDebug = withDebug;
    }

    @Override
    public void onBefore(SDKExtensionEvent<Object> event) throws SDKException {
        if (withDebug) {
            report.addDebug("Updating " + event.getArgs().get(1));
        }
    }

    @Override
    public void onAfter(SDKExtensionEvent<Object> event) throws SDKException {
        if (withDebug) {
            report.addDebug(event.getArgs().get(1) + " successfully updated." );
        }
    }

    @Override
    public void onException(SDKExtensionExceptionEvent<Object> event) {
        // The exception is appended through its toString, so the report holds only its type and
        // message, not the stack; every event must carry at least two arguments for get(1).
        report.addError("Error occur when updating : "+ event.getArgs().get(1) + " " + event.getException() + " see server log to get more information.");
    }
}
