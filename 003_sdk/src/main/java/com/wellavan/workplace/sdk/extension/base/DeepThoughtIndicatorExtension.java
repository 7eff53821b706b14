/*
 * Sample strategy that ignores the application and pauses the calling thread. It then overwrites
 * the count on the given indicator and returns that same object.
 */
package com.wellavan.workplace.sdk.extension.base;

import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.controllers.application.indicator.IApplicationIndicator;
import com.wellavan.workplace.sdk.exception.count.IndicatorException;

import java.util.Random;

/**
 * Sample indicator that waits a random time and always sets the count to 42.
 */
public class DeepThoughtIndicatorExtension extends BaseIndicatorExtension<IApplication> {

    private static final Logger LOG = Logger.getLogger(DeepThoughtIndicatorExtension.class);

    /**
     * Exclusive upper bound of the pause: nextInt(2000) yields 0 to 1999 milliseconds.
     */
    public static final int MAX_COMPUTING_TIME = 2000;
    public static final long ANSWER_TO_THE_ULTIMATE_QUESTION_OF_LIFE_THE_UNIVERSE_AND_EVERYTHING = 42;

    @Override
    public IApplicationIndicator compute(IApplication application, IApplicationIndicator applicationIndicator) throws IndicatorException {
        LOG.info(" The Answer to the Ultimate Question of Life, the Universe, and Everything is " + ANSWER_TO_THE_ULTIMATE_QUESTION_OF_LIFE_THE_UNIVERSE_AND_EVERYTHING);

        // Take your time...
        try {
            Thread.sleep(new Random().nextInt(MAX_COMPUTING_TIME));
        } catch (InterruptedException e) {
            // An interrupted pause is logged and the computation carries on, so the count is still
            // set.
            LOG.error(e);
        }

        // Mutates the caller's indicator rather than building a new one.
        applicationIndicator.setCount(ANSWER_TO_THE_ULTIMATE_QUESTION_OF_LIFE_THE_UNIVERSE_AND_EVERYTHING);

        return applicationIndicator;
    }
}
