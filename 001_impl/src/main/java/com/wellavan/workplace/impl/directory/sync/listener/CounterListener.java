/*
 * Counts successful and failed element events and logs both totals at info level, at most once a
 * minute, from onBefore. reset must be called before the first event, because the counters start
 * null and onAfter or onException would fail when adding to them.
 */
package com.wellavan.workplace.impl.directory.sync.listener;

import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.extension.SDKExtensionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionExceptionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

import java.math.BigInteger;

public class CounterListener extends LoggerSDKListener implements SDKExtensionListener<Object> {
    public static final int MINUTE = 60000;
    private BigInteger counter;
    private BigInteger errors;
    private long lastPrint;

    public CounterListener(Logger logger) {
        super(logger);

    }

    public void onBefore(SDKExtensionEvent<Object> event) throws SDKException {
        // Prints only once more than 60000 ms have passed since the last print or reset, e.g. a
        // reset at 0 followed by events at 30000 and 61000 prints only at 61000.
        if(this.lastPrint + MINUTE < System.currentTimeMillis()) {
            this.lastPrint = System.currentTimeMillis();
            this.logger.info("Successfully imported elements : " + this.counter);
            this.logger.info("Error during import : " + this.errors);
        }

    }

    public void onAfter(SDKExtensionEvent<Object> event) throws SDKException {
        this.counter = this.counter.add(BigInteger.ONE);
    }

    public void onException(SDKExtensionExceptionEvent<Object> event) {
        this.errors = this.errors.add(BigInteger.ONE);
    }

    public final void reset() {
        this.counter = BigInteger.ZERO;
        this.errors = BigInteger.ZERO;
        this.lastPrint = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "Successfully imported elements : " + this.counter + ", errors during import : " + this.errors;
    }
}
