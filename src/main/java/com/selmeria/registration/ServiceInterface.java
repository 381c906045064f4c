/*
 * Callback that receives a finished operation's result as an Object.
 */
package com.selmeria.registration;

public interface ServiceInterface
{
    /**
     * ScratchCardIDValidation passes a Boolean here.
     */
    void onComplete(Object response);
}
