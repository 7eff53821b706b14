/*
 * Bean module for question-and-answer beans, adding no operations of its own.
 */
package com.wellavan.workplace.sdk.modules;

import com.wellavan.workplace.sdk.beans.IQuestionAndAnswer;

public interface IQuestionAndAnswerModule extends IBeanModule<IQuestionAndAnswer> {

}
